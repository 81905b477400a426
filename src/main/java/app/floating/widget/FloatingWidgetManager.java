/*
 * Keeps one floating widget per activity window, shown according to a server config and the
 * current page. Lifecycle callbacks fill createdActivities (weak references, newest first) and
 * pageSources. Each resume runs refreshWidget, which builds the view on demand, stores its
 * FloatingViewHolder in the decor view's tag, adds it to the activity's window and syncs position
 * and gate state. EventBus events (Stub, Size2, Level, Score, Counter) re-run the visibility
 * decision for the home or newest activity and pass a type code to the holder's gate. A shared
 * posX/posY, derived from config gravity and margins or set through setPosition, is pushed to
 * every holder; the close button sets dismissed until the next applyConfig.
 */
package app.floating.widget;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalrario.kwik.floating.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.init.module.StartupConfigInitModule;
import com.dalrario.kwik.model.FloatingViewConfig;
import com.dalrario.kwik.model.Me;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.activity.BaseActivity;
import app.activity.callback.ActivityLifecycleAdapter;
import app.core.bridge.context.AppContext;
import app.data.model.Counter;
import app.data.model.Level;
import app.data.model.Score;
import app.data.model.Size2;
import app.data.model.Stub;
import app.feed.report.EventParams2;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import sdk.report.base.ReportBuilderBase;
import app.net.api.ApiClient;
import f.j.d.oa.action.ActionDispatcher;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;
import app.util.click.ClickBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 悬浮部件（Widget）管理。
 * <p>
 * 1 在哪些页面显示
 * 2 展示浮动widget view
 * 3 记录widget position
 * <p>
 * 配置
 * 展示页面
 * 悬浮位置由 Gravity 和 margin 决定
 * {@link FloatingViewConfig#mGravity}
 * {@link FloatingViewConfig#mMargins}
 * 图片地址
 * Action
 * 开始时间、结束时间
 */
public final class FloatingWidgetManager {

    /**
     * 已创建的 Activity，最新的在最前
     */
    private final LinkedList<WeakReference<Activity>> createdActivities = new LinkedList<>();

    /**
     * 当前不显示部件的 Activity
     */
    private final LinkedList<WeakReference<Activity>> resumedActivities = new LinkedList<>();

    /**
     * Page keys where the widget may show, filled only by rebuildPageList: activity local class
     * names or the MY_PROFILE key.
     */
    private final List<String> pageList = new ArrayList<>();
    /**
     * Maps an activity's local class name to the page name used as the log unit; event handlers
     * overwrite the entry for their activity, and shouldShowOn reads the home entry to detect
     * MY_PROFILE.
     */
    private final HashMap<String, String> pageSources = new HashMap<>();
    /**
     * 配置
     */
    private FloatingViewConfig config;

    /**
     * 部件在窗口中的位置
     */
    private int posX;
    /**
     * Both start at 0 until updatePosition or setPosition assigns them; createLayoutParams and
     * refreshWidget copy them into each widget window.
     */
    private int posY;

    /**
     * 点击关闭按钮后为 true
     */
    private boolean dismissed = false;
    /**
     * Activity 生命周期监听器
     */
    private final ActivityLifecycleAdapter lifecycleCallback = new ActivityLifecycleTracker(this);

    /**
     * Entry points for ActivityLifecycleTracker, which keep the activity lists private to this
     * class.
     */
    void trackCreatedActivity(Activity activity) {
        addCreatedActivity(activity);
    }

    void onActivityDestroyed(Activity activity) {
        removeCreatedActivity(activity);
    }

    /**
     * Runs on every resume; refreshWidget returns early for finishing activities or when no config
     * is set.
     */
    void onActivityResumed(Activity activity) {
        refreshWidget(activity);
    }

    /**
     * 判断 activity 是否在不显示部件的列表中
     *
     * @param activity activity
     * @return 是否在列表中
     */
    private boolean isActivityResumed(Activity activity) {
        // Cleared references met on the way are pruned, but the scan stops at the first match, so
        // cleared entries after it stay.
        for (ListIterator<WeakReference<Activity>> iterator = resumedActivities.listIterator(); iterator.hasNext(); ) {
            WeakReference<Activity> reference = iterator.next();
            if (reference.get() == null) {
                iterator.remove();
                continue;
            }
            if (activity.equals(reference.get())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查找首页 Activity
     *
     * @return Activity
     */
    private Activity findHomeActivity() {
        // Walks newest first, so the most recently created home activity wins; cleared references
        // are removed as they are met.
        for (ListIterator<WeakReference<Activity>> iterator = createdActivities.listIterator(); iterator.hasNext(); ) {
            WeakReference<Activity> reference = iterator.next();
            if (reference.get() == null) {
                iterator.remove();
                continue;
            }
            if (TextUtils.equals("com.dalrario.kwik.homepage.HomeActivity", reference.get().getLocalClassName())) {
                return reference.get();
            }
        }
        return null;
    }

    /**
     * 刷新页面的widget
     * 需要时创建 window-view 并添加到 Activity 的 window，同步位置
     *
     * @param activity activity
     */
    private void refreshWidget(Activity activity) {

        // A finishing activity gets no new or updated widget.
        if (activity.isFinishing()) {
            return;
        }
        // applyConfig(null) and the tracker's home-destroy path both leave config null.
        if (this.config == null) {
            return;
        }

        // Null until a widget has been created for this window.
        FloatingViewHolder holder = getWidgetHolder(activity);

        // 是否需要隐藏 Widget
        syncWidgetWithActivity(activity, holder);

        // Tests the local class name against pageList and the time window; on false an existing
        // widget keeps the gate state the sync above gave it.
        boolean showWidget = shouldShowOn(activity.getLocalClassName());
        if (!showWidget) {
            return;
        }

        // An existing window is moved only when the shared position differs from the x/y in its
        // layout params.
        if (holder != null) {
            // weight 已经存在
            // 只更新最新的位置
            if (posX != holder.positioner.getPosX() || posY != holder.positioner.getPosY()) {
                holder.positioner.setPosition(posX, posY);
            }
        }
        // weight 不存在创建 weight
        else {
            // A new widget is built, tagged onto the decor view and added to the activity window
            // with the params from createLayoutParams.
            View widgetView = createWidgetView(activity);
            holder = createWidgetHolder(activity, widgetView);
            createWindowOperations(activity).addView(widgetView, widgetView.getLayoutParams());
        }

        // Synced again so a holder created just now gets its gate flag too; the first call saw a
        // null holder and returned.
        syncWidgetWithActivity(activity, holder);

        // The show is logged only if the view ends up VISIBLE after syncing.
        if (holder.view.getVisibility() == View.VISIBLE) {
            reportWidgetShown(activity);
        }
    }

    /**
     * Removes only the first entry matching the activity; showWidgetOnActivity adds a new entry on
     * each call, so earlier entries for the same activity can remain.
     */
    private void removeResumedActivity(Activity activity) {
        for (ListIterator<WeakReference<Activity>> iterator = resumedActivities.listIterator(); iterator.hasNext(); ) {
            WeakReference<Activity> reference = iterator.next();
            if (reference.get() == null) {
                iterator.remove();
                continue;
            }
            if (activity.equals(reference.get())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 在Activity 销毁时，移除Activity
     *
     * @param activity activity
     */
    private void removeCreatedActivity(Activity activity) {
        // Same scan as removeResumedActivity, over createdActivities.
        for (ListIterator<WeakReference<Activity>> iterator = createdActivities.listIterator(); iterator.hasNext(); ) {
            WeakReference<Activity> reference = iterator.next();
            if (reference.get() == null) {
                iterator.remove();
                continue;
            }
            if (activity.equals(reference.get())) {
                iterator.remove();
                break;
            }
        }
    }


    /**
     * 处理首页的显示隐藏
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub notification) {
        // Targets the home activity even when another activity is on top.
        Activity activity = findHomeActivity();
        if (activity == null) {
            return;
        }
        String className = activity.getLocalClassName();
        FloatingViewHolder holder = getWidgetHolder(activity);
        // Always true for an activity returned by findHomeActivity; the page name checked is the
        // stored page source, e.g. MY_PROFILE after a level 1 event.
        if (TextUtils.equals(className, "com.dalrario.kwik.homepage.HomeActivity")) {
            applyPageVisibility(pageSources.get(className), activity, holder, 5);
            if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
                reportWidgetShown(activity);
            }
        }
    }

    /**
     * 注册生命周期回调和事件总线
     */
    private FloatingWidgetManager() {
        // Runs once, when the holder class creates the instance; shown code has no matching
        // unregister, so the manager keeps listening.
        AppContext.get().registerActivityLifecycleCallbacks(lifecycleCallback);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * 单例
     *
     * @return 单例
     */
    public static FloatingWidgetManager getInstance() {
        // Initialization-on-demand holder: the JVM creates INSTANCE on the first call, with
        // class-init locking making it thread-safe.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 订阅生命周期事件
     *
     * @param activity activity
     */
    private void subscribeLifecycle(Activity activity, View view) {
        // Only BaseActivity exposes the lifecycle stream; other activities get no removal on
        // destroy from here.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).lifecycle().subscribe(event -> {
                        if (event == ActivityEvent.DESTROY) {
                            destroyWidget(activity, view);
                        } else if (event == ActivityEvent.PAUSE && activity.isFinishing()) {
                            destroyWidget(activity, view);
                        }
                    },
                    Throwable::printStackTrace);
        }
    }

    /**
     * Lets the tracker clear config directly, without the position and page list work of
     * setConfigAndRefresh.
     */
    static FloatingViewConfig setConfig(FloatingWidgetManager manager, FloatingViewConfig config) {
        manager.config = config;
        return config;
    }

    /**
     * Returns the live list as a raw type; the tracker only reads its size.
     */
    static LinkedList getCreatedActivities(FloatingWidgetManager manager) {
        return manager.createdActivities;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Size2 levelSpec) {
        Activity activity = createdActivities.getFirst().get();
        FloatingViewHolder holder = getWidgetHolder(activity);

        // size 1 switches to the guest profile: the log unit becomes PROFILE and the guest profile
        // key decides visibility, even with no holder, in which case hideWidget creates one if the
        // page qualifies.
        if (levelSpec.size == 1) {
            pageSources.put(activity.getLocalClassName(), "PROFILE");
            applyPageVisibility("com.dalrario.kwik.profile.guest.GuestProfileActivity", activity, holder, 6);
        } else {
            // Other sizes restore the activity's own page name and re-check its class name, only
            // for an existing widget; the cast requires a BaseActivity.
            pageSources.put(activity.getLocalClassName(), ((BaseActivity) activity).getPageName());
            if (holder != null) {
                applyPageVisibility(activity.getLocalClassName(), activity, holder, 6);
            }
        }

        if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
            reportWidgetShown(activity);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Level level) {
        Activity activity = findHomeActivity();
        if (activity == null) {
            return;
        }
        FloatingViewHolder holder = getWidgetHolder(activity);

        // level 0 uses the activity's own page, 1 MY_PROFILE, 2 FIND_FRIENDS, 3 MESSAGE; other
        // values change nothing except the delayed task below. For 2 and 3 shouldShowOn always
        // returns false, since rebuildPageList never adds those keys, so showWidgetOnActivity
        // runs.
        if (level.level == 0) {
            pageSources.put(activity.getLocalClassName(), ((BaseActivity) activity).getPageName());
            applyPageVisibility(activity.getLocalClassName(), activity, holder, 5);
            if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
                reportWidgetShown(activity);
            }
        } else if (level.level == 1) {
            pageSources.put(activity.getLocalClassName(), "MY_PROFILE");
            applyPageVisibility("MY_PROFILE", activity, holder, 5);
            if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
                reportWidgetShown(activity);
            }
        } else if (level.level == 2) {
            pageSources.put(activity.getLocalClassName(), "FIND_FRIENDS");
            applyPageVisibility("FIND_FRIENDS", activity, holder, 5);
            if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
                reportWidgetShown(activity);
            }
        } else if (level.level == 3) {
            pageSources.put(activity.getLocalClassName(), "MESSAGE");
            applyPageVisibility("MESSAGE", activity, holder, 5);
            if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
                reportWidgetShown(activity);
            }
        }

        // After 64 ms the view's visibility is reassigned once more through ViewRefreshTask.
        if (holder != null && holder.view != null) {
            holder.view.postDelayed(new ViewRefreshTask(this, holder), 64);
        }
    }

    /**
     * 根据事件类型显示或隐藏当前页面的部件
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Score score) {
        Activity activity = createdActivities.getFirst().get();
        if (activity == null) {
            return;
        }
        FloatingViewHolder holder = getWidgetHolder(activity);
        if (holder == null) {
            return;
        }
        // score 2 goes to showWidgetOnActivity with type 4, any other value to hideWidget; no page
        // check is made here.
        int type = score.score;
        activity.getResources().getConfiguration();
        if (type == 2) {
            showWidgetOnActivity(activity, holder, 4);
        } else {
            hideWidget(activity, holder, 4);
        }
        if (holder.view.getVisibility() == View.VISIBLE) {
            reportWidgetShown(activity);
        }
    }

    /**
     * 详情页切换时更新部件
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Counter counter) {
        Activity activity = createdActivities.getFirst().get();
        FloatingViewHolder holder = getWidgetHolder(activity);

        // value 2 marks a single-feed detail page: the log unit becomes single_feed_detail and the
        // photo-detail key decides visibility; other values restore the page name and re-check the
        // class name for an existing holder.
        if (counter.value == 2) {
            pageSources.put(activity.getLocalClassName(), "single_feed_detail");
            applyPageVisibility("com.dalrario.kwik.detail.PhotoDetailActivity", activity, holder, 5);
        } else {
            pageSources.put(activity.getLocalClassName(), ((BaseActivity) activity).getPageName());
            if (holder != null) {
                applyPageVisibility(activity.getLocalClassName(), activity, holder, 5);
            }
        }
        if (holder != null) {
            if (holder.view.getVisibility() == View.VISIBLE) {
                reportWidgetShown(activity);
            }
        }
    }

    /**
     * Requires config to be non-null. The url is added only when config has an action. The unit is
     * null when the activity has no page source.
     */
    private void reportWidgetShown(Activity activity) {
        ReportBuilderBase builder = LogBuilders.newTaskBuilder();
        builder.setUnit(pageSources.get(activity.getLocalClassName()));
        builder.setLabel("SHOW_WIDGET");
        EventParams2.ParamsBuilder params = EventParams2.builder();
        if (config.mAction != null) {
            params.put("url", config.mAction.mUrl);
        }
        builder.setRemark(params.getParams().toString());
        ((TaskLogBuilder) builder).send();
    }

    /**
     * Without a holder nothing happens; otherwise the activity is put at the front of
     * resumedActivities, so later syncs pass false with type 1 as well, and false goes to the gate
     * with the caller's type.
     */
    private void showWidgetOnActivity(Activity activity, FloatingViewHolder holder, int type) {
        if (holder != null) {
            resumedActivities.addFirst(new WeakReference<>(activity));
            holder.controller.setFlag(false, type);
        }
    }

    /**
     * Unlike showWidgetOnActivity, it builds and attaches a missing widget, then drops the
     * activity from resumedActivities so later syncs also pass true, and passes true with the
     * type.
     */
    private void hideWidget(Activity activity, FloatingViewHolder holder, int type) {
        if (holder == null) {
            View widgetView = createWidgetView(activity);
            holder = createWidgetHolder(activity, widgetView);
            createWindowOperations(activity).addView(widgetView, widgetView.getLayoutParams());
        }
        removeResumedActivity(activity);
        holder.controller.setFlag(true, type);
    }

    /**
     * Selecting rebuilds the whole list from config, so pageName is not used in that branch;
     * deselecting removes that one key.
     */
    public void setPageSelected(String pageName, boolean isSelect) {
        if (isSelect) {
            rebuildPageList();
        } else {
            if (pageList.contains(pageName)) {
                pageList.remove(pageName);
            }
        }
    }

    /**
     * shouldShowOn true leads to hideWidget, which passes true to the gate; false leads to
     * showWidgetOnActivity, which passes false and needs a holder.
     */
    private void applyPageVisibility(String pageName, Activity activity, FloatingViewHolder holder, int type) {
        boolean shouldHideWidget = shouldShowOn(pageName);
        if (shouldHideWidget) {
            hideWidget(activity, holder, type);
        } else {
            showWidgetOnActivity(activity, holder, type);
        }
    }

    /**
     * 创建布局参数
     *
     * @return 布局参数
     */
    private WindowManager.LayoutParams createLayoutParams() {
        // Size comes from config width and height in dp; the application-type window never takes
        // focus, so key input stays with the activity.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                DensityUtils.dpToPx(config.mWidth),
                DensityUtils.dpToPx(config.mHeight),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // 以左上角为原点定位
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // New windows open at the shared position, so a widget moved through setPosition on one
        // page opens at the same spot on the next.
        params.x = posX;
        params.y = posY;
        return params;
    }

    /**
     * Position is recomputed from gravity and margins on every config, replacing any position set
     * earlier; with a null config both steps return early and keep the old position and page list.
     */
    private void setConfigAndRefresh(FloatingViewConfig config) {
        this.config = config;

        updatePosition();

        rebuildPageList();
    }

    /**
     * 在指定Activity 上创建部件视图
     * 添加点击监听器
     * 添加视图拖动
     *
     * @param activity activity
     * @return 部件视图
     */
    private View createWidgetView(Activity activity) {
        // Each call inflates a separate view; callers store it in a holder and attach it.
        View widgetView = ViewUtils.inflate(activity, R.layout.floating_view);
        widgetView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // 加载图片资源
        bindWidgetImage(widgetView);

        // Activity 销毁或结束时移除 window-view
        subscribeLifecycle(activity, widgetView);

        // close
        bindCloseButton(widgetView);

        // layout
        widgetView.setLayoutParams(createLayoutParams());

        // 跟随拖动
        View touchView = widgetView.findViewById(R.id.fl_etr_touchview);
        // The drag listener gets its own WidgetPositioner and the real screen height; it and the
        // holder's positioner both write this view's layout params.
        touchView.setOnTouchListener(new DragTouchListener(this, new WidgetPositioner(createWindowOperations(activity), widgetView), ScreenUtils.getRealScreenHeight(), widgetView));

        // Taps do nothing without an action; otherwise the click is logged with the page unit and
        // url before the action is dispatched.
        ClickBinder.bind(touchView, v -> {
            if (config == null || config.mAction == null) {
                return;
            }

            ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
            actionLogBuilder.setLabel("CLICK_WIDGET");
            actionLogBuilder.setUnit(pageSources.get(activity.getLocalClassName()));
            EventParams2.ParamsBuilder params = EventParams2.builder();
            params.put("url", config.mAction.mUrl);
            actionLogBuilder.setRemark(params.getParams().toString());
            actionLogBuilder.send();
            ActionDispatcher.dispatch(config.mAction);
        });
        return widgetView;
    }

    /**
     * Close按钮 记录日志，移除所有部件
     *
     * @param widgetView 部件视图
     */
    private void bindCloseButton(View widgetView) {
        // A layout without a close view gets no close handling.
        View closeButton = widgetView.findViewById(R.id.fl_close_view);
        if (closeButton != null) {
            // 按压效果
            closeButton.setBackground(DrawableFactory.createRingDrawable(R.drawable.btn_close_pendant_nor, R.drawable.btn_close_pendant_pre));
            closeButton.setOnClickListener(v -> {
                ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
                actionLogBuilder.setLabel("CLICK_WIDGET_OFF");
                // The log unit comes from the newest created activity, not necessarily the one
                // owning this widget.
                String activityName = createdActivities.getFirst().get().getLocalClassName();
                actionLogBuilder.setUnit(pageSources.get(activityName));
                EventParams2.ParamsBuilder params = EventParams2.builder();
                params.put("url", config.mAction.mUrl);
                actionLogBuilder.setRemark(params.getParams().toString());
                actionLogBuilder.send();
                // dismissed makes shouldShowOn return false until applyConfig resets it;
                // removeAllWidgets detaches the views but leaves the holders in their tags.
                dismissed = true;
                removeAllWidgets();
            });
        }
    }

    /**
     * 记录添加的Activity
     */
    private void addCreatedActivity(Activity activity) {
        // Newest first, so getFirst() in the event handlers yields the most recently created
        // activity still tracked.
        createdActivities.addFirst(new WeakReference<>(activity));
    }

    /**
     * Passes false with type 3, clears the decor tag so getWidgetHolder returns null afterwards,
     * then disables, hides and detaches the view if it is still attached.
     */
    private void destroyWidget(Activity activity, View view) {
        FloatingViewHolder holder = getWidgetHolder(activity);
        if (holder != null) {
            holder.controller.setFlag(false, 3);
        }
        activity.getWindow().getDecorView().setTag(R.id.sp_fl_view_id, null);
        view.setEnabled(false);
        view.setVisibility(View.GONE);
        if (view.getParent() != null) {
            createWindowOperations(activity).removeView(view);
        }
    }

    /**
     * True only when not dismissed, a config exists and now lies in [mStartTime, mEndTime]
     * inclusive. Listed keys pass, but MY_PROFILE also needs a logged-in user; an unlisted home
     * class passes only while its page source is MY_PROFILE and the user is logged in, e.g. with
     * pages {profile} only.
     */
    private boolean shouldShowOn(String pageName) {
        if (!dismissed && config != null && System.currentTimeMillis() >= config.mStartTime && System.currentTimeMillis() <= config.mEndTime) {
            if (pageList.contains(pageName)) {
                if (TextUtils.equals(pageName, "MY_PROFILE")) {
                    return Me.getInstance().isLoggedIn();
                } else {
                    return true;
                }
            } else if (TextUtils.equals(pageName, "com.dalrario.kwik.homepage.HomeActivity") && TextUtils.equals(pageSources.get(pageName), "MY_PROFILE")) {
                return Me.getInstance().isLoggedIn();
            }
        }
        return false;
    }


    /**
     * 监听配置更新，处理显示配置是否更新
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupConfigInitModule.HotStartConfigUpdateEvent event) {
        // Updates caused by login are ignored, so the current config and dismissed state stay.
        if (event.fromLogin) {
            return;
        }
        applyConfig(event.floatingViewConfig);
    }

    /**
     * 根据 Activity 是否在不显示列表中同步部件状态
     */
    private void syncWidgetWithActivity(Activity activity, FloatingViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (isActivityResumed(activity)) {
            // The attached view is removed and re-added with the same params; addView skips views
            // that still have a parent, so the remove has to come first.
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) holder.view.getLayoutParams();
            if (holder.view.getParent() != null) {
                createWindowOperations(activity).removeView(holder.view);
                createWindowOperations(activity).addView(holder.view, layoutParams);
            }

            // Only a currently visible view gets false with type 1.
            if (holder.view.getVisibility() == View.VISIBLE) {
                holder.controller.setFlag(false, 1);
            }

        } else {
            // Activities outside resumedActivities get true with type 1.
            holder.controller.setFlag(true, 1);
        }
    }

    /**
     * 绑定 widget 图片
     */
    private void bindWidgetImage(View widgetView) {
        if (config == null) {
            return;
        }
        KwaiImageView imageView = widgetView.findViewById(R.id.fl_etr_img);
        imageView.setPlaceHolderImage(null);
        // The view starts INVISIBLE while the image loads.
        widgetView.setVisibility(View.INVISIBLE);
        loadImage(imageView, config.mImageUrl);
    }

    /**
     * 加载部件图片
     *
     * @param image image
     * @param url   url
     */
    private void loadImage(KwaiImageView image, String url) {
        // FloatingImageListener is attached so the close view is revealed after the loaded image
        // first draws.
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(imageRequestBuilder.build());
        builder.setControllerListener(new FloatingImageListener(image));
        image.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) builder).build());
    }

    private void refreshPosition() {
        // Moves the newest activity's widget to the shared position and reveals its close view if
        // it is still INVISIBLE.
        Activity activity = createdActivities.getFirst().get();
        FloatingViewHolder holder = getWidgetHolder(activity);
        if (holder == null) {
            return;
        }
        holder.positioner.setPosition(posX, posY);
        View closeView = holder.view.findViewById(R.id.fl_close_view);
        if (closeView.getVisibility() == View.INVISIBLE) {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建 widgetHolder 并保存在 Activity DecorView 的 tag 中
     *
     * @param activity   activity
     * @param widgetView view
     * @return widget holder
     */
    private FloatingViewHolder createWidgetHolder(Activity activity, View widgetView) {
        // The decor-view tag ties the holder to this window, so getWidgetHolder finds it without a
        // separate map.
        View decorView = activity.getWindow().getDecorView();
        FloatingViewHolder widgetHolder = new FloatingViewHolder();
        // Separate from the drag listener's positioner; both write the same view's layout params.
        widgetHolder.positioner = new WidgetPositioner(createWindowOperations(activity),widgetView);
        widgetHolder.view = widgetView;
        widgetHolder.controller = new VisibilityGate(widgetView);
        decorView.setTag(R.id.sp_fl_view_id, widgetHolder);
        return widgetHolder;
    }

    private void removeAllWidgets() {
        // Detaches attached views but keeps holders in the decor tags; refreshWidget's
        // existing-holder branch only repositions, so these views are not added back there.
        for (ListIterator<WeakReference<Activity>> iterator = createdActivities.listIterator(); iterator.hasNext(); ) {
            WeakReference<Activity> reference = iterator.next();
            if (reference.get() != null && getWidgetHolder(reference.get()) != null
                    && getWidgetHolder(reference.get()).view.getParent() != null) {
                createWindowOperations(reference.get()).removeView(getWidgetHolder(reference.get()).view);
            }
        }
    }

    /**
     * Each call builds a fresh controller bound to this activity's window manager.
     */
    private WindowViewOperations createWindowOperations(Activity activity) {
        return new WindowManagerViewController(this, activity);
    }

    /**
     * 根据配置的页面名生成显示部件的页面列表
     */
    private void rebuildPageList() {
        // A null or empty page array returns before clearing, so the previous list stays.
        if (config == null || config.mPage == null || config.mPage.length < 1) {
            return;
        }
        pageList.clear();
        for (int i = 0, size = config.mPage.length; i < size; i++) {
            // Maps config names to the keys shouldShowOn compares, skipping unknown names; e.g.
            // {home, my_profile, x} gives the home class name and MY_PROFILE.
            switch (config.mPage[i]) {
                case "home":
                    pageList.add("com.dalrario.kwik.homepage.HomeActivity");
                    break;
                case "profile":
                    pageList.add("com.dalrario.kwik.profile.guest.GuestProfileActivity");
                    break;
                case "photo_detail":
                    pageList.add("com.dalrario.kwik.detail.PhotoDetailActivity");
                    break;
                case "my_profile":
                    pageList.add("MY_PROFILE");
                    break;
                default:
                    break;
            }
        }
    }

    private void updatePosition() {
        if (config == null) {
            return;
        }
        // 根据 Gravity 和边距计算初始位置
        int gravity = config.mGravity;
        // TOP is tested before BOTTOM and LEFT before RIGHT; with neither bit set the old
        // coordinate stays. mMargins is read as left, top, right, bottom. E.g. BOTTOM|RIGHT on a
        // 1080x2340 screen with margins and size converting to 50 px and 150 px gives posX
        // 1080-50-150=880 and posY 2340-50-150=2140.
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            // top
            posY = DensityUtils.dpToPx(config.mMargins[1]);
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            posY = ScreenUtils.getRealScreenHeight() - DensityUtils.dpToPx(config.mMargins[3]) - DensityUtils.dpToPx(config.mHeight);
        }
        if ((config.mGravity & Gravity.LEFT) == Gravity.LEFT) {
            // left
            posX = DensityUtils.dpToPx(config.mMargins[0]);
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            posX = ScreenUtils.getRealScreenWidth() - DensityUtils.dpToPx(config.mMargins[2]) - DensityUtils.dpToPx(config.mWidth);
        }
    }

    /**
     * 应用新配置：重置关闭状态，配置为空时移除所有部件，并刷新当前页面
     *
     * @param appConfig config
     */
    public void applyConfig(FloatingViewConfig appConfig) {
        dismissed = false;
        // With the list empty, the next sync passes true to every existing holder until events add
        // activities again.
        resumedActivities.clear();
        if (appConfig == null) {
            removeAllWidgets();
        }
        // With a null config, position and page list stay, and refreshWidget then returns early,
        // so the detached views stay removed.
        setConfigAndRefresh(appConfig);
        Activity activity = createdActivities.getFirst().get();
        FloatingViewHolder holder = getWidgetHolder(activity);
        if (holder != null) {
            // Applies the freshly computed position to the newest activity's widget.
            refreshPosition();
        }
        // Only the newest activity is refreshed now; the others are refreshed on their next
        // resume.
        if (createdActivities.getFirst() != null && createdActivities.getFirst().get() != null) {
            refreshWidget(createdActivities.getFirst().get());
        }
    }

    /**
     * 返回Activity创建的 Holder
     *
     * @param activity activity
     * @return widget-holder
     */
    private FloatingViewHolder getWidgetHolder(Activity activity) {
        Object tag = activity.getWindow().getDecorView().getTag(R.id.sp_fl_view_id);
        // Any other tag value, including the null set by destroyWidget, yields null.
        if (tag instanceof FloatingViewHolder) {
            return (FloatingViewHolder) tag;
        }
        return null;
    }

    /**
     * Exposes the live map to the tracker, which writes page names on create and removes them on
     * destroy.
     */
    HashMap<String, String> getPageSources() {
        return pageSources;
    }

    /**
     * 图片加载完成后，在首次绘制时显示关闭按钮
     */
    class FloatingImageListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {

        private KwaiImageView image;

        FloatingImageListener(KwaiImageView image) {
            this.image = image;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
        }

        @Override
        public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
            // Waits for the first draw of the loaded image before revealing the close view.
            setupDrawListener();
        }

        private void setupDrawListener() {
            image.setOnDrawListener(() -> {
                // Cleared on its first call, so the reveal runs once per image set.
                image.clearDrawListener();
                ViewGroup container = (ViewGroup) image.getParent();
                // The image may have been detached from its container by then.
                if (container == null) {
                    return;
                }
                View closeView = container.findViewById(R.id.fl_close_view);
                if (closeView != null && closeView.getVisibility() == View.INVISIBLE) {
                    closeView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 单例持有者
     */
    private static final class SingletonHolder {
        private static final FloatingWidgetManager INSTANCE = new FloatingWidgetManager();
    }

    /**
     * 更新部件位置，并应用到所有页面的部件
     */
    public void setPosition(int posX, int posY) {
        // Stores the shared position first so widgets created later start there, then moves each
        // live tracked widget; WidgetPositioner still writes the params of detached views but
        // skips their window update.
        this.posX = posX;
        this.posY = posY;
        for (WeakReference<Activity> reference : createdActivities) {
            Activity activity = reference.get();
            if (activity == null) {
                continue;
            }
            FloatingViewHolder holder = getWidgetHolder(activity);
            if (holder == null) {
                continue;
            }
            holder.positioner.setPosition(posX, posY);
        }
    }
}
