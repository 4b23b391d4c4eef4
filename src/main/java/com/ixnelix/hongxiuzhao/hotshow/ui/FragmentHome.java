/*
 * Builds the home screen as one RecyclerView whose VirtualLayoutManager stacks sections supplied
 * through a DelegateAdapter: slide banner, guide grid, two ad banners, announcements, daily
 * selection with a sticky category menu, and recommended goods. onStart rebuilds the whole section
 * list each time, and asynchronous HttpRequest callbacks then push categories, goods,
 * announcements, unread counts and sign-in state into the section adapters already registered.
 * Banner data comes from outside through setBanners and is kept in fields, so it can be applied
 * again whenever the adapters are recreated. Announcement and message polling run on
 * java.util.Timer instances that onResume schedules and onPause cancels. Taps are routed through
 * login checks to GeneralDetailActivity, SearchActivity or PersonalDetailActivity.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.SearchActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.TaobaoAuthActivity;
import com.ixnelix.hongxiuzhao.hotshow.adapter.Ad2BannerAdapter;
import com.ixnelix.hongxiuzhao.hotshow.adapter.AdBannerAdapter;
import com.ixnelix.hongxiuzhao.hotshow.adapter.AnnounceAdapter;
import com.ixnelix.hongxiuzhao.hotshow.adapter.BannerAdapter;
import com.ixnelix.hongxiuzhao.hotshow.adapter.DailySelectedAdapter;
import com.ixnelix.hongxiuzhao.hotshow.adapter.GuideAdapter;
import com.ixnelix.hongxiuzhao.hotshow.adapter.RecommendGoodsAdapter;
import com.ixnelix.hongxiuzhao.hotshow.adapter.TypeMenuAdapter;
import com.ixnelix.hongxiuzhao.hotshow.dialog.PopupDialog;
import com.ixnelix.hongxiuzhao.hotshow.dialog.RewardsDialog;
import com.ixnelix.hongxiuzhao.hotshow.model.AnnounceBean;
import com.ixnelix.hongxiuzhao.hotshow.model.BannersBean;
import com.ixnelix.hongxiuzhao.hotshow.model.Goods;
import com.ixnelix.hongxiuzhao.hotshow.model.GoodsTypeBean;
import com.ixnelix.hongxiuzhao.hotshow.model.GridGuideBean;
import com.ixnelix.hongxiuzhao.hotshow.model.HotKeywordBean;
import com.ixnelix.hongxiuzhao.hotshow.model.RecommendGoods;
import com.ixnelix.hongxiuzhao.hotshow.model.SignInBean;
import com.ixnelix.hongxiuzhao.hotshow.view.EditText_Clear;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.misc.GlideImageLoader;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.misc.MessageTask;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentHome extends FragmentBase {

    private static final String TAG = "FragmentHome";
    View view;
    VirtualLayoutManager layoutManager;
    @BindView(R.id.et_search) EditText_Clear et_search;
    @BindView(R.id.refreshLayout) PullToRefreshLayout refreshLayout;
    @BindView(R.id.message_icon) ImageView message_icon;
    @BindView(R.id.unread_message)TextView unread_message;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.sign_in_imageview) ImageView sign_in_imageview;
    @BindView(R.id.banner_background) ImageView banner_background;


    DelegateAdapter delegateAdapter;
    BannerAdapter bannerAdapter;
    AdBannerAdapter adBannerAdapter;
    AnnounceAdapter announceAdapter;
    RecommendGoodsAdapter recommendGoodsAdapter;
    Ad2BannerAdapter ad2BannerAdapter;
    /**
     * Last list returned by a successful recommended-goods request; it stays null until then, and
     * the goods click handler indexes into it by adapter position.
     */
    List<RecommendGoods.RecommendItem> recommendItems;
    /**
     * Category list from the network, with an "all" entry of id 0 put at index 0; once non-null it
     * also stops getGoodsTypesFromNet from requesting again.
     */
    GoodsTypeBean goodsTypeBean;
    TypeMenuAdapter typeMenuAdapter;

    /**
     * Section adapters in display order: the order of the init calls in initRecyclerView decides
     * their top-to-bottom order on screen.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * imageUrls, imageUrlsBg and bigBanners are filled together from the same banner items, so one
     * slide position is the same index in all three lists.
     */
    List<String> imageUrls = new ArrayList<>();
    List<String> imageUrlsBg = new ArrayList<>();
    List<BannersBean.Item> bigBanners = new ArrayList<>();
    /**
     * Fires MyTask to refresh announcements; cancelled and set to null in onPause.
     */
    Timer announceTimer;
    Timer messageTimer;

    /**
     * Last banner payload given to setBanners, kept so initSildeBanner can apply it again to a
     * freshly built adapter.
     */
    BannersBean banners;
    /**
     * Last item with positionId 2 from a banner payload; a payload with no such item leaves the
     * previous one in place.
     */
    BannersBean.Item litteBannerItem;

    /**
     * Category id of the goods currently requested; 0 is the prepended "all" entry.
     */
    int typeID;



    public FragmentHome() {
        // Required empty public constructor
    }

    /**
     * Arguments are attached only when both strings are non-null; otherwise the fragment has no
     * argument Bundle at all.
     */
    public static FragmentHome newInstance(String param1, String param2) {
        FragmentHome fragment = new FragmentHome();
        if(param1 != null & param2 != null){
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
        }
        return fragment;

    }

    /**
     * Writes the main hot keyword into the search field, so the views must already be bound by
     * onCreateView.
     */
    public void setHotKeywrod(HotKeywordBean hotKeywordBean){
        et_search.setText(hotKeywordBean.getMain());

    }

    private void requestData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LsLog.i(TAG, "onCreateView");
        view = inflater.inflate(R.layout.fragment_home, container, false);
        bindButterKnife(view);
        return view;
    }

    /**
     * Runs on every start, so the sections are rebuilt each time and the cached fields (banners,
     * litteBannerItem, recommendItems, goodsTypeBean) are applied again to the new adapters.
     */
    @Override
    public void onStart() {
        super.onStart();
        LsLog.i(TAG, "onStart");
        initRecyclerView();
        // The search field acts only as a button that opens SearchActivity, so its clear icon is
        // hidden below.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LsLog.i(TAG, "searchview onClick");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        et_search.setShowClearIcon(false);
        initRefresh();
        // The message screen needs a login; without one, only the login dialog appears.
        message_icon.setOnClickListener(view ->{
            if(CacheData.isLogin()){
                PersonalDetailActivity.startActivity(getContext(), PersonalDetailActivity.PERSONAL_MESSAGE);
            }else{
                PopupDialog.showLoginDialog(getContext());
            }
        });
        initSignInStatus();
    }

    @Override
    public void onStop() {
        super.onStop();
        LsLog.i(TAG, "onStop");
    }

    /**
     * Asks whether the user has signed in today and shows the sign-in icon only when not; the null
     * checks cover a response that arrives after the views are gone.
     */
    private void initSignInStatus() {
        HttpRequest.getSignInStatus(getContext(), new HttpRequest.ResponseListener<SignInBean>() {
            @Override
            public void onResponse(int code, SignInBean response) {
                if(code == 0){
                    if(response.isSignToday()){
                        if(sign_in_imageview != null){
                            sign_in_imageview.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        if(sign_in_imageview != null) {
                            sign_in_imageview.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    Log.e(TAG, "getSignInStatus error!");
                }

            }
        });
        // Hiding the icon at once takes it out of touch handling while the request is in flight;
        // every outcome except result 0 makes it visible again.
        sign_in_imageview.setOnClickListener(view ->{
            if(CacheData.isLogin()) {
                sign_in_imageview.setVisibility(View.INVISIBLE);
                HttpRequest.ResponseListener<SignInBean> listener = (code, signInBean) ->{
                        if (code == 0) {
                            // Result -5011 gets the login dialog plus the server's description as
                            // a toast; result 0 removes the icon with GONE and shows the rewards
                            // dialog.
                            if (signInBean.getResult() == -5011) {
                                PopupDialog.showLoginDialog(getContext());
                                ToastUtil.showTextToast(getContext(), signInBean.getDescription());
                                sign_in_imageview.setVisibility(View.VISIBLE);
                            }else if( signInBean.getResult() == 0){
                                sign_in_imageview.setVisibility(View.GONE);
                                RewardsDialog.show(getContext(), "获得10个萝卜");
                            }else{
                                sign_in_imageview.setVisibility(View.VISIBLE);
                                ToastUtil.showTextToast(getContext(), signInBean.getDescription());
                            }
                        } else {
                            LsLog.e(TAG, "error");
                            sign_in_imageview.setVisibility(View.VISIBLE);
                        }
                    };
                HttpRequest.signIn(getContext(), listener);
            }else{
                PopupDialog.showLoginDialog(getContext());
            }
        });
    }

    /**
     * The list is emptied first because each init call appends its adapter; without the clear,
     * every onStart would add another full copy of all sections.
     */
    private void initRecyclerView() {
        if(adapters.size() > 0){
            adapters.clear();
        }
        layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        initSildeBanner();
        initGuideGrid();
        initAdBanner();
        initAd2Banner();
        initAnnounce();
        initTodaySelection();
        initRecommendGoods();


        // The DelegateAdapter is built only after every section adapter has been added, so it sees
        // the complete ordered list.
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Both gestures just end the pull animation right away; a pull-down also calls requestData
     * first.
     */
    private void initRefresh(){
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                requestData();
                startRefresh(refreshLayout);

            }

            @Override
            public void loadMore() {
                startLoadMore(refreshLayout);
            }
        });
    }

    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }


    private void startRefresh(PullToRefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();

    }

    /**
     * Requests categories only while none are cached. On success it prepends an "all" entry with
     * id 0, so menu position 0 means every category: a response [A(id 5), B(id 7)] becomes
     * [all(0), A(5), B(7)], and tapping position 2 asks for id 7.
     */
    public void getGoodsTypesFromNet() {
        if( goodsTypeBean == null) {
            HttpRequest.ResponseListener<GoodsTypeBean> listener = (code, goodsTypeBean) ->{
                if (code == 0) {
                    this.goodsTypeBean = goodsTypeBean;
                    CacheData.recommendType = this.goodsTypeBean;
                    List<GoodsTypeBean.Type> types = goodsTypeBean.getTypes();

                    GoodsTypeBean.Type all = new GoodsTypeBean.Type();
                    all.setId(0);
                    all.setName("全部");
                    types.add(0, all);
                    List<String> typeName = new ArrayList<>();
                    for (GoodsTypeBean.Type type : types) {
                        typeName.add(type.getName());
                    }
                    // The menu adapter may not exist yet; when it does, the whole DelegateAdapter
                    // is rebuilt so the new names are shown.
                    if (typeMenuAdapter != null) {
                        typeMenuAdapter.setData(typeName);
                        refreshRecyclerview();
                    }
                }
            };
            HttpRequest.getMeuntypes(getContext(), listener);
        }
    }

    /**
     * The category request is asynchronous, so the menu starts with names from an earlier cached
     * goodsTypeBean, or empty, and the response fills it in later.
     */
    private void initTodaySelection() {
        getGoodsTypesFromNet();
        typeID = 0;

        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(10);
        DailySelectedAdapter dailySelectedAdapter = new DailySelectedAdapter(getContext(), singleLayoutHelper);
        adapters.add(dailySelectedAdapter);

        StickyLayoutHelper helper = new StickyLayoutHelper();
        // Sizes the sticky category menu from its width with an aspect ratio of 8.
        helper.setAspectRatio(8);
        typeMenuAdapter = new TypeMenuAdapter(getContext(), helper);
        List<String> typeName = new ArrayList<>();
        if(goodsTypeBean != null){
            for(GoodsTypeBean.Type type : goodsTypeBean.getTypes()){
                typeName.add(type.getName());
            }
        }
        typeMenuAdapter.setData(typeName);
        // Tapping a category asks for 20 goods of that category's id from offset 0; positions
        // beyond the type list are ignored.
        typeMenuAdapter.setOnClick((view, position) -> {
            if(position < goodsTypeBean.getTypes().size()) {
                typeID = goodsTypeBean.getTypes().get(position).getId();
                LsLog.i(TAG, "goodsTypeBean==================================");
                getRecommendGoodsFromNet(getContext(), 0, 20, typeID);
            }
        });
        adapters.add(typeMenuAdapter);
    }

    /**
     * Makes a new DelegateAdapter over the same adapter list and layout manager and attaches it,
     * so the RecyclerView picks up changed section data.
     */
    private void refreshRecyclerview() {
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**推荐的宝贝*/
    private void initRecommendGoods() {
        // The first load asks for 30 goods of category 0. A repeat of the same request while goods
        // are cached is skipped, and the cached list is set on the new adapter below.
        LsLog.i(TAG, "initRecommendGoods==================================");
        getRecommendGoodsFromNet(getContext(), 0, 30, 0);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(1);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setMarginBottom(10);
        recommendGoodsAdapter = new RecommendGoodsAdapter(getContext(), gridLayoutHelper);
        recommendGoodsAdapter.setOnClick((view, pos) -> {
            LsLog.d(TAG, "click recommend goods pos = " + pos);
            // The bounds check against recommendItems covers a tap on a position the current list
            // does not have; the detail page gets the URL built from the item id, the item as JSON
            // and a title.
            if(recommendItems.size() > pos ){
                RecommendGoods.RecommendItem item = recommendItems.get(pos);
                Bundle bundle = new Bundle();
                bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_GOODS_DETAILS);
                bundle.putString("url", NetUtils.goodsDetail + item.getItemId());
                bundle.putString("item", item.toJson());
                bundle.putString("title", "商品详情");
                GeneralDetailActivity.startActivity(getContext(), bundle);
            }

        });
        adapters.add(recommendGoodsAdapter);
        if(recommendItems != null){
            recommendGoodsAdapter.setData(recommendItems);
        }
    }

    /**
     * Parameters of the latest recommended-goods request, static and so shared by every
     * FragmentHome instance; they all start at 0.
     */
    static int lastoffset;
    static int lastlength;
    static int lastcatId;
    /**
     * Skips the request only when both the parameters repeat and goods are cached. For example,
     * the first (0, 30, 0) differs from the initial (0, 0, 0) and is sent; after tapping "all" the
     * call is (0, 20, 0), which differs in length and is also sent.
     */
    private void getRecommendGoodsFromNet(Context context, int offset, int length, int catId) {
        if( islastRequest(offset, length, catId) && (recommendItems != null)){
            return;
        }
        HttpRequest.ResponseListener<RecommendGoods> listener = (code, goods) -> {
            if (code == 0) {
                // A successful response replaces the whole cached list and the adapter's data, so
                // a category change does not append to earlier goods.
                recommendItems = goods.getItems();
                recommendGoodsAdapter.setData(recommendItems);
            }else {
                LsLog.e(TAG, "getRecommendGoodsFromNet error");
            }
        };
        HttpRequest.getRecommendGoods(context, offset, length, catId, listener);
    }

    /**
     * Returns true only when all three values equal the last recorded ones; otherwise it records
     * the new values and returns false, so it has a side effect on every call.
     */
    private boolean islastRequest(int offset, int length, int catId) {
        boolean flag =  (offset == lastoffset) && (lastlength == length) && (lastcatId == catId);
        if(!flag){
            lastoffset = offset;
            lastlength = length;
            lastcatId = catId;
        }
        return flag;
    }

    /**
     * The announcement adapter is created before the timer starts, because MyTask writes into it
     * when the response arrives.
     */
    private void initAnnounce() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(10);
        LsLog.e(TAG, "AnnounceAdapter  onCreateViewHolder");
        announceAdapter = new AnnounceAdapter(getContext(), singleLayoutHelper);
        getAnnounceNet();
        adapters.add(announceAdapter);
    }

    /**
     * Fetches announcements at once and then every 240000 ms; java.util.Timer runs MyTask on its
     * own background thread, not the UI thread.
     */
    private void getAnnounceNet(){
        announceTimer = new Timer();
        announceTimer.schedule(new MyTask(), 0, 240000);
    }

    private void initAdBanner() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(0);
        adBannerAdapter = new AdBannerAdapter(getContext(), singleLayoutHelper, 1);
        // The new-user benefits page opens only after a login; without one, only the login dialog
        // appears.
        adBannerAdapter.setOnClick(v ->{
            if(!CacheData.isLogin()){
                PopupDialog.showLoginDialog(getContext());
                return;
            }
            String url = "http://app.example/appweb/xinshoufuli/";
            startH5Activity(url, "新手福利");
        });
        adapters.add(adBannerAdapter);
       
    }


    /**
     * Applies the small banner item cached by an earlier updateBanners, since that call returns
     * early while ad2BannerAdapter does not exist yet.
     */
    private void initAd2Banner() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(0);
        ad2BannerAdapter = new Ad2BannerAdapter(getContext(), singleLayoutHelper);
        if(litteBannerItem != null){
            updateLitteBanner(litteBannerItem);
        }
        adapters.add(ad2BannerAdapter);
    }

    /**
     * Four fixed entries in a four-column grid, and their order matches the positions handled by
     * the click switch.
     */
    private void initGuideGrid() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setMarginBottom(10);
        GuideAdapter guideAdapter= new GuideAdapter(getContext(), gridLayoutHelper);
        List<GridGuideBean> gridGuideBeans = new ArrayList<>();
        gridGuideBeans.add(new GridGuideBean(R.drawable.icon_guide_juhuasuan,"聚划算", "最高返90%"));
        gridGuideBeans.add(new GridGuideBean(R.drawable.icon_guide_tmall,"天猫超市", "最高返90%"));
        gridGuideBeans.add(new GridGuideBean(R.drawable.icon_guide_feizhu,"飞猪", "最高返90%"));
        gridGuideBeans.add(new GridGuideBean(R.drawable.icon_guide_qinbaobei,"亲宝贝", "最高返90%"));
        guideAdapter.setData(gridGuideBeans);
        // A tap needs a login and a relation ID; when the relation ID is missing, getRelationId is
        // started and the tap is dropped. Positions 0 to 3 each open their own NetUtils URL as an
        // H5 page, and any other position does nothing.
        guideAdapter.setOnClick((v, pos) -> {
            if(!CacheData.isLogin()){
                PopupDialog.showLoginDialog(getContext());
                return;
            }
            if(!TaobaoAuthActivity.hasRelationID()){
                TaobaoAuthActivity.getRelationId(getContext());
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_H5_PAGE);
            switch (pos){
                case 0:
                    bundle.putString("url", NetUtils.juhuasuan);
                    GeneralDetailActivity.startActivity(getContext(), bundle);
                    break;
                case 1:
                    bundle.putString("url", NetUtils.tmall);
                    GeneralDetailActivity.startActivity(getContext(), bundle);
                    break;
                case 2:
                    bundle.putString("url", NetUtils.feizhu);
                    GeneralDetailActivity.startActivity(getContext(), bundle);
                    break;
                case 3:
                    bundle.putString("url", NetUtils.qinbaobei);
                    GeneralDetailActivity.startActivity(getContext(), bundle);
                    break;
            }
        });
        adapters.add(guideAdapter);
    }

    /**
     * Does nothing until bannerAdapter exists; setBanners keeps the payload, and initSildeBanner
     * applies it later.
     */
    private void updateBanners(BannersBean banners){

        if(bannerAdapter == null)
            return;
        imageUrls.clear();
        imageUrlsBg.clear();
        bigBanners.clear();
        // Items are sorted by positionId: 1 goes to the slide lists, 2 becomes the small banner,
        // and other ids are dropped. For items [1:a, 2:b, 1:c], imageUrls holds a and c's front
        // images, bigBanners holds [a, c], and litteBannerItem is b.
        for(BannersBean.Item item : banners.getItems()){
            switch (item.getPositionId()){
                case 1:
                    imageUrls.add(item.getFront());
                    imageUrlsBg.add(item.getBack());
                    bigBanners.add(item);
                    break;
                case 2:
                    litteBannerItem = item;
                    break;
            }
        }
        updateLitteBanner(litteBannerItem);

        // DiskCacheStrategy.ALL keeps both the original and the transformed background images on
        // disk, so flipping back to a slide can load its background from cache.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        bannerAdapter.setImages(imageUrls);

        // Each selected slide loads its back image into banner_background; the getActivity check
        // skips the load while the fragment is detached.
        bannerAdapter.setOnItemSelected(pos -> {
            String url = imageUrlsBg.get(pos);
            if(getActivity() != null){
                Glide.with(this).load(url).apply(requestOptions).into(banner_background);
            }
        });
        // Type 1 with param "2" asks the host, through mListener, to switch to "rabbotHome"; types
        // 2 and 4 open an http param as an H5 page, and type 4 first needs a relation ID; type 3
        // treats param as an item id. Other types and positions beyond bigBanners do nothing.
        bannerAdapter.setOnItemClick((v, pos) -> {
            if(bigBanners.size() > pos){
                BannersBean.Item item = bigBanners.get(pos);
                switch (item.getType()){
                    case 1://跳转到主页面
                        if("2".equals(item.getParam())) {
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.JUMP_FRAGMENT, "rabbotHome");
                            mListener.onFragmentInteraction(bundle);
                        }
                        break;
                    case 2://h5 页面
                        if(item.getParam() != null && item.getParam().startsWith("http")){
                            startH5Activity(item.getParam(), "红秀招");
                        }
                        break;
                    case 3://商品详情
                        if( item.getParam() != null){
                            getItemDetailAndShow(item.getParam());
                        }
                        break;
                    case 4://购物链接
                        if(!TaobaoAuthActivity.hasRelationID()){
                            TaobaoAuthActivity.getRelationId(getContext());
                            return;
                        }
                        if(item.getParam() != null && item.getParam().startsWith("http")){
                            startH5Activity(item.getParam(), "红秀招");
                        }
                        break;
                }
            }

        });
    }

    /**
     * Uses the same click dispatch as the slide banner for types 1 to 3, but type 4 is not handled
     * here; an item without a front image is ignored.
     */
    private void updateLitteBanner(BannersBean.Item item) {
        // Before initAd2Banner the item is only kept; initAd2Banner applies it.
        if(item == null || item.getFront() == null || ad2BannerAdapter == null){
            return;
        }
        ad2BannerAdapter.setImage(item.getFront());
        ad2BannerAdapter.setOnClick(v -> {
            switch (item.getType()){
                case 1://跳转到主页面
                    if("2".equals(item.getParam())) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.JUMP_FRAGMENT, "rabbotHome");
                        mListener.onFragmentInteraction(bundle);
                    }
                    break;
                case 2://h5 页面
                    if(item.getParam() != null && item.getParam().startsWith("http")){
                        startH5Activity(item.getParam(), "红秀招");
                    }
                    break;
                case 3://商品详情
                    if( item.getParam() != null){
                        getItemDetailAndShow(item.getParam());
                    }
                    break;
            }
        });
    }

    /**
     * The param is parsed as a long before any request, so a non-numeric param throws
     * NumberFormatException. On code 0 the detail page opens with the same bundle layout as a
     * recommended-goods tap.
     */
    private void getItemDetailAndShow(String param) {
        HttpRequest.ResponseListener<Goods> listener = (code, goods) -> {
            if(code == 0){
                RecommendGoods.RecommendItem item = goods.getItem();
                Bundle bundle = new Bundle();
                bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_GOODS_DETAILS);
                bundle.putString("url", NetUtils.goodsDetail + item.getItemId());
                bundle.putString("item", item.toJson());
                bundle.putString("title", "商品详情");
                GeneralDetailActivity.startActivity(getContext(), bundle);
            }
        };
        long itemId = Long.parseLong(param);
        HttpRequest.getItemDetail(getContext(), itemId, listener);
    }

    /**
     * Uses GlideImageLoader for the slide images and applies the banners kept earlier, if any,
     * before the adapter is registered.
     */
    private void initSildeBanner() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(0);
        bannerAdapter = new BannerAdapter(getContext(), singleLayoutHelper);
        bannerAdapter.setImageLoader(new GlideImageLoader());
        if(banners != null && banners.getItems() != null) {
            updateBanners(banners);
        }
        adapters.add(bannerAdapter);

    }


    /**
     * Can be called before or after the views exist: the payload is stored first, so if the
     * adapter is not built yet, initSildeBanner applies it later.
     */
    public void setBanners(BannersBean banners) {
        this.banners = banners;
        if(banners.getItems() != null) {
            updateBanners(banners);
        }
    }

    /**
     * Both timers are set to null after cancelling, so onResume and getMessage create fresh ones.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(announceTimer != null){
            announceTimer.cancel();
            announceTimer = null;
        }

        if(messageTimer != null){
            messageTimer.cancel();
            messageTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // a cancelled Timer cannot be rescheduled
        if(announceTimer == null){
            announceTimer = new Timer();
        }
        // Announcements are scheduled at a fixed rate with a first delay of a full 240000 ms; an
        // immediate fetch happens only through getAnnounceNet in onStart.
        announceTimer.scheduleAtFixedRate(new MyTask(), 240000, 240000);
        getMessage();
    }

    /**
     * Polls messages with a new MessageTask at once and every 600000 ms; a count of 0 hides the
     * unread badge, and any other count is shown as its number.
     */
    private void getMessage() {
        MessageTask task = new MessageTask(getContext());
        if(messageTimer == null){
            messageTimer = new Timer();
        }
        messageTimer.schedule(task, 0, 600000);
        task.setListener(bean ->{
            LsLog.i(TAG, "onListener bean .... " + bean.getDescription());
            int messageSize = bean.getUnreadSize();
            // The listener can fire after the views are unbound, in which case the badge update is
            // skipped.
            if(unread_message == null)
                return ;
            if(messageSize != 0) {
                unread_message.setVisibility(View.VISIBLE);
                unread_message.setText(messageSize+"");
            }else{
                unread_message.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The title is added only when it is non-empty, so a null or empty title leaves the key absent
     * from the Bundle.
     */
    private void startH5Activity(String url, String title){
        Bundle bundle = new Bundle();
        bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_H5_PAGE);
        bundle.putString("url", url);
        if(!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        GeneralDetailActivity.startActivity(getContext(), bundle);
    }


    /**
     * A TimerTask can be scheduled only once, which is why every schedule call creates a new
     * MyTask. Each run asks for up to 100 announcements from offset 0 and replaces the adapter's
     * data.
     */
    class MyTask extends TimerTask{

        @Override
        public void run() {
            HttpRequest.ResponseListener<AnnounceBean> listener =(code, announceBean) -> {
                if(code == 0){
                    List<AnnounceBean.Item> announceItems = announceBean.getAnnounces();
                    announceAdapter.setData(announceItems);
                }
            };
            HttpRequest.getAnnounce(getContext(), 0, 100, listener);
        }

    }
}
