package app.im;

import android.util.Log;

import f.j.d.badge.Badge;
import f.j.d.badge.BadgeManager;
import app.im2.DataCallback;

public class UnreadCountCallback extends DataCallback<Integer> {
    public final ImInitModule manager;

    public UnreadCountCallback(ImInitModule manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onData(Integer unReadCount) {
        Log.i("kwikim", "getAllUnreadCount: success -   "+unReadCount);
        BadgeManager.getInstance().update(new Badge(99,unReadCount));
    }

    @Override
    public void onError(int code, String msg) {
        Log.i("kwikim","getAllUnreadCount: error -   ");
    }
}
