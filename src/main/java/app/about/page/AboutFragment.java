package app.about.page;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.settings.R;

import app.presenter.BasePresenter;

public class AboutFragment extends BasePresenter {
    public TextView copyRightView;
    public View scrollView;
    public View contentLayout;
    
    @Override
    public void bindViews() {
        super.bindViews();
        copyRightView = (TextView) findView(R.id.tv_copy_right);
        scrollView = findView(R.id.scrollview);
        contentLayout = findView(R.id.layout_content);
    }
    
    @Override
    public void onBind(Object view, Object extra) {
        super.onBind(view, extra);
        // Views are bound in bindViews, so they must be non-null here. The margin is computed on
        // the first global layout, once sizes are measured.
        copyRightView.getViewTreeObserver().addOnGlobalLayoutListener(new CopyrightLayoutListener(this));
    }
    
    public static TextView getCopyRightView(AboutFragment ref) {
        return ref.copyRightView;
    }
    
    public static View getScrollView(AboutFragment ref) {
        return ref.scrollView;
    }
    
    public static View getContentLayout(AboutFragment ref) {
        return ref.contentLayout;
    }
}
