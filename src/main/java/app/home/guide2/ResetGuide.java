/*
 * Continues the chain first and then posts a rank event carrying -1.
 */
package app.home.guide2;

import org.greenrobot.eventbus.EventBus;

import app.data.model.Rank;

public class ResetGuide implements GuideStep {
    @Override
    public void show(Chain chain) {
        chain.proceed(chain.getContext());
        // Posted after proceed returns, so any work the later steps do synchronously happens
        // before subscribers see this event.
        EventBus.getDefault().post(new Rank(-1));
    }
}
