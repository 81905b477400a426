package app.client.main.event;

import com.dalrario.kwik.model.Feed;

public class FeedActionEvent {
    public int type;
    public Feed feed;
}
