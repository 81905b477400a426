package app.publish;

/** Base of the parameter objects a web page hands to the publish bridge functions. */
public class PublishResponse {
}
