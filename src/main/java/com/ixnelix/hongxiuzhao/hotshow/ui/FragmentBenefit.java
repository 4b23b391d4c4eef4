/*
 * Builds the benefit tab: one vertical RecyclerView that vlayout splits into a banner slider, a
 * sticky category menu and a list of welfare articles, in that order. Each onStart rebuilds the
 * adapter list and starts two requests, one for the categories and one for the first 20 articles
 * of type 0. Their callbacks fill the menu and the list as responses arrive. Choosing a category
 * reloads the list for that category id, and clicks on articles or banners open detail, web or
 * goods screens. Banner data comes in through setBanners and may arrive before or after the view
 * exists.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.BenefitDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.adapter.BannerAdapter;
import com.ixnelix.hongxiuzhao.hotshow.adapter.BenefitArticleAdapter;
import com.ixnelix.hongxiuzhao.hotshow.adapter.TypeMenuAdapter;
import com.ixnelix.hongxiuzhao.hotshow.model.BannersBean;
import com.ixnelix.hongxiuzhao.hotshow.model.Goods;
import com.ixnelix.hongxiuzhao.hotshow.model.RecommendGoods;
import com.ixnelix.hongxiuzhao.hotshow.model.WalfareCatBean;
import com.ixnelix.hongxiuzhao.hotshow.model.WelfareBean;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.misc.GlideImageLoader;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FragmentBenefit extends FragmentBase {
    private static final String TAG = "FragmentBenefit";

    public FragmentBenefit(){
        // Required empty public constructor
    }

    /**
     * The three views are filled by bindButterKnife in onCreateView and cannot be used before it
     * runs.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.message_letter)
    ImageView message_letter;

    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;

    /**
     * Adapters for the three sections. They are created anew on every initRecyclerView, and the
     * network callbacks push data into them.
     */
    BannerAdapter bannerAdapter;
    TypeMenuAdapter typeMenuAdapter;
    BenefitArticleAdapter benefitArticleAdapter;

    /**
     * Last banner data given to setBanners, kept so initBannerSilde can apply it when the adapter
     * is created later.
     */
    BannersBean banners;
    /**
     * Category response. Once it is set, getWalfareCat skips the request and initMenu fills the
     * menu from it.
     */
    WalfareCatBean walfareCatBean;
    /**
     * Last article response; article click positions index into its welfare list.
     */
    WelfareBean walfareItemBean;

    /**
     * Section adapters in display order. The list is cleared and refilled on each initRecyclerView
     * so that repeated onStart calls do not stack duplicate sections.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Parallel lists built by updateBanners: entry i of imageUrls is the image of entry i of
     * bigBanners, so a slider position maps straight to its banner.
     */
    List<String> imageUrls = new ArrayList<>();
    List<BannersBean.Item> bigBanners = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_benefit, container, false);
        bindButterKnife(view);
        return view;
    }

    /**
     * Arguments are attached only when both params are non-null; with either one null, the
     * fragment gets no arguments at all.
     */
    public static FragmentBenefit newInstance(String param1, String param2) {
        FragmentBenefit fragment = new FragmentBenefit();
        if ((param1 != null) & (param2 != null)) {
            Bundle bundle = new Bundle();
            bundle.putString("param1", param1);
            bundle.putString("param2", param2);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just once, so each return to the fragment rebuilds the sections
        // and fetches the articles again.
        initRecyclerView();
        initRefresh();
        message_letter.setOnClickListener(v -> {
            PersonalDetailActivity.startActivity(getContext(),PersonalDetailActivity.PERSONAL_MESSAGE);
        });
    }



    private void initRefresh() {

        // Both pull gestures end their indicator at once through startRefresh and startLoadMore,
        // and neither one requests data.
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                startRefresh(refreshLayout);
            }

            @Override
            public void loadMore() {
                startLoadMore(refreshLayout);
            }
        });
    }

    private void startLoadMore(@NotNull PullToRefreshLayout iRefreshView) {
        iRefreshView.finishLoadMore();
    }

    private void startRefresh(@NotNull PullToRefreshLayout iRefreshView) {
        iRefreshView.finishRefresh();
    }



    /**
     * Rebuilds the RecyclerView from scratch. It creates a fresh VirtualLayoutManager, then adds
     * the banner, menu and article sections to adapters in that order, which is also the order
     * they take on screen.
     */
    private void initRecyclerView() {

        // Clearing first leaves the list holding exactly the three adapters added below.
        if (adapters.size() > 0) {
            adapters.clear();
        }

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);

        initBannerSilde();

        initMenu();

        initArticle();

        // Setup a new delegate adapter with the layout manager of the RecyclerView
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        // Set the RecyclerView to use the delegate adapter
        delegateAdapter.setAdapters(adapters);

        recyclerView.setAdapter(delegateAdapter);

    }

    /**
     * Requests the first page (offset 0, limit 20, type 0) before the adapter is built. The
     * response callback writes into benefitArticleAdapter, which is assigned just below.
     */
    private void initArticle() {
        getWalfareList(0,20,0);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        benefitArticleAdapter = new BenefitArticleAdapter(getActivity(), linearLayoutHelper);
        benefitArticleAdapter.setOnItemClick((view, pos) -> {
            LsLog.i(TAG, "pos = " + pos);
            // pos is looked up in the last response held in walfareItemBean, the same list most
            // recently given to the adapter.
            WelfareBean.WelfareItem item = walfareItemBean.getWelfareList().get(pos);
            Bundle bundle = new Bundle();
            // The item travels as JSON under the key WelfareItem, the same key
            // FragmentBenefitDetail parses back.
            bundle.putString("WelfareItem", item.toJson());
            bundle.putInt("fragment", BenefitDetailActivity.BENEFIT_DETAIL);
            BenefitDetailActivity.startActivity(getContext(), bundle);
        });

        adapters.add(benefitArticleAdapter);
    }

    /**
     * Fetches a page of articles for one category type. On errorCode 0 it stores the response and
     * replaces the adapter's data; any other code leaves the list as it was.
     */
    private void getWalfareList(int offset,int limit ,final int type) {

        HttpRequest.ResponseListener<WelfareBean> responseListener = new HttpRequest.ResponseListener() {
            @Override
            public void onResponse(int errorCode, Object response) {
                if (errorCode == 0) {
                    WelfareBean result = (WelfareBean) response;
                    LsLog.i(TAG, "bean = " + result);
                    walfareItemBean = result;
                    List<WelfareBean.WelfareItem> list = result.getWelfareList();
                    benefitArticleAdapter.setData(list);
                }
            }
        };
        HttpRequest.getWalfareList(getContext(),offset,limit,type,responseListener);
    }

    /**
     * Sets up the sticky category menu. When the categories are already held from an earlier
     * start, getWalfareCat returns at once and the block below fills the menu from walfareCatBean.
     */
    private void initMenu() {

        getWalfareCat();

        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        // An aspect ratio of 8 lets the layout derive the height of the menu row from its width.
        stickyLayoutHelper.setAspectRatio(8.0f);

        typeMenuAdapter = new TypeMenuAdapter(getContext(), stickyLayoutHelper);
        typeMenuAdapter.setOnClick((view, pos) -> {
            // The position is checked against the category count before it is used. Position 0,
            // the prepended entry with id 0, reloads type 0 just as the first load did.
            if (walfareCatBean.getTypes().size() > pos) {
                int type = walfareCatBean.getTypes().get(pos).getId();
                getWalfareList(0, 20, type);
            }
        });
        adapters.add(typeMenuAdapter);

        if (walfareCatBean != null) {
            List<WalfareCatBean.Item> catBean = walfareCatBean.getTypes();
            // A bean without a type list leaves the menu empty, but the adapter was already added
            // above, so the section still exists.
            if (catBean == null) return;
            List<String> list = new ArrayList<>();
            for (WalfareCatBean.Item bean : catBean) {
                list.add(bean.getName());
            }
            typeMenuAdapter.setData(list);
        }
    }

    /**
     * Requests the category list only while walfareCatBean is unset. On errorCode 0 the result is
     * stored both in the field and in the shared CacheData.walfareCatBean.
     */
    private void getWalfareCat() {
        if (walfareCatBean != null) return;
        HttpRequest.ResponseListener<WalfareCatBean> responseListener = new HttpRequest.ResponseListener() {
            @Override
            public void onResponse(int errorCode, Object response) {
                if (errorCode == 0) {
                    walfareCatBean = (WalfareCatBean) response;
                    CacheData.walfareCatBean = walfareCatBean;
                    List<WalfareCatBean.Item> catBean = walfareCatBean.getTypes();
                    if (catBean == null) {
                        return;
                    }
                    // Prepends an entry with id 0 labelled 全部, so with server categories A and B
                    // the menu shows 全部, A, B.
                    WalfareCatBean.Item item = new WalfareCatBean.Item();
                    item.setId(0);
                    item.setName("全部");

                    catBean.add(0,item);

                    List<String> list = new ArrayList<>();
                    for (WalfareCatBean.Item bean : catBean) {
                        list.add(bean.getName());
                    }
                    typeMenuAdapter.setData(list);
                }
            }
        };
        HttpRequest.getWalfareCat(getContext(), responseListener);
    }

    /**
     * Creates the single-row banner slider, with images loaded through GlideImageLoader. Data that
     * setBanners stored before this point is applied now so it is not lost.
     */
    private void initBannerSilde() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(0);

        bannerAdapter = new BannerAdapter(getContext(), singleLayoutHelper);
        bannerAdapter.setBannerRightLeftPadding(0);
        bannerAdapter.setImageLoader(new GlideImageLoader());
        if (banners != null && banners.getItems() != null) {
            updateBanners(banners);
        }
        adapters.add(bannerAdapter);
    }

    /**
     * Can run before or after the view is set up: the data is stored first, and updateBanners
     * pushes it to the adapter only when the adapter already exists. banners must be non-null.
     */
    public void setBanners(BannersBean banners) {
        this.banners = banners;
        if (banners.getItems() != null) {
            updateBanners(banners);
        }
    }

    /**
     * Rebuilds the slider from the banner items whose position id is 3 and drops all others. It
     * then installs a click handler that branches on the banner's type.
     */
    private void updateBanners(BannersBean banners) {
        imageUrls.clear();
        bigBanners.clear();
        // The lists are cleared even when the adapter is missing; initBannerSilde later refills
        // them from the stored banners.
        if (bannerAdapter == null) return;

        for (BannersBean.Item bean : banners.getItems()) {
            if (bean.getPositionId() == 3) {
                imageUrls.add(bean.getFront());
                bigBanners.add(bean);
            }
        }
        bannerAdapter.setImages(imageUrls);
        bannerAdapter.setOnItemClick((view, pos) -> {
            if (bigBanners.size() > pos) {
                BannersBean.Item it = bigBanners.get(pos);
                switch (it.getType()) {
                    case 1: {
                        // Type 1 with param "2" asks the host, through mListener, to switch to the
                        // rabbotHome fragment; other params do nothing.
                        if ("2".equals(it.getParam())) {
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.JUMP_FRAGMENT, "rabbotHome");
                            mListener.onFragmentInteraction(bundle);
                        }
                    }
                    break;
                    case 2: {
                        // Type 2 opens param as a web page, but only when it starts with http.
                        if ((it.getParam() != null) && (it.getParam().startsWith("http"))) {
                            startH5Activity(it.getParam(), "红秀招");
                        }
                    }
                    break;
                    case 3:
                        // Type 3 treats param as the id of a goods item.
                        if (it.getParam() != null)
                            getItemDetailAndShow(it.getParam());
                        break;
                    default:
                        break;
                }


            }
        });
    }

    //获取商品详细信息并进行Bundle传递数据并启动Activity
    private void getItemDetailAndShow(String itemId) {
        // On errorCode 0 it opens the goods detail screen. The page URL is NetUtils.goodsDetail
        // followed by the item id, so id 123 gives goodsDetail + "123", and the item itself is
        // passed along as JSON.
        HttpRequest.ResponseListener<Goods> responseListener = new HttpRequest.ResponseListener<Goods>() {
            @Override
            public void onResponse(int errorCode, Goods response) {
                if (errorCode == 0) {
                    RecommendGoods.RecommendItem item = response.getItem();
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_GOODS_DETAILS);
                    bundle.putString("url", NetUtils.goodsDetail + item.getItemId());
                    bundle.putString("item", item.toJson());
                    bundle.putString("title", "商品详情");
                    GeneralDetailActivity.startActivity(getContext(), bundle);
                }
            }
        };
        // itemId must be a decimal number: Long.parseLong throws NumberFormatException otherwise,
        // before any request is sent.
        long id = Long.parseLong(itemId);
        HttpRequest.getItemDetail(getContext(), id, responseListener);
    }

    /**
     * Opens a web page screen. The title is added only when it is non-empty, so a null or empty
     * title leaves the key out of the bundle.
     */
    private void startH5Activity(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_H5_PAGE);
        bundle.putString("url", url);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        GeneralDetailActivity.startActivity(getContext(), bundle);
    }


}
