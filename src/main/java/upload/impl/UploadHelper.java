/*
 * Empty class with no fields or methods.
 */
package upload.impl;

public class UploadHelper {
}
