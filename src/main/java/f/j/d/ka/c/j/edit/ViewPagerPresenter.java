package f.j.d.ka.c.j.edit;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;

/**
 * viewPager is set in onFindViews and must exist before onBind runs.
 */
public final class ViewPagerPresenter extends BasePresenter<Object, PresenterContext> {
    
    public ViewPager viewPager;

    // Lets the page listener read this presenter's context.
    public static Object contextOf(ViewPagerPresenter presenter) {
        // Returns Object, so callers cast it to PresenterContext.
        return presenter.getCallerContext();
    }

    @Override
    public void findViews() {
        super.findViews();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void onBind(Object model, PresenterContext context) {
        super.onBind(model, context);
        // The listener reads this presenter's context at each page change, so the first bind adds
        // the only one.
        if (!isBound()) {
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
        }
    }
}
