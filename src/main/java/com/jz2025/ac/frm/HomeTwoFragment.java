/*
 * Shows a two-column grid of catalog items under a header that holds a banner and an
 * ordering-process entry, and loads both from the public web API. afteronCreateView builds the
 * list and starts an automatic refresh. The refresh fires two requests: catalogList replaces the
 * adapter's items and attaches the header, and getBanner fills or hides the banner inside that
 * header. Both responses are handled on the main thread, where onNetReqFinshed ends the refresh
 * animation and toggles the empty-state text. The banner's autoplay follows the fragment's
 * onResume and onStop.
 */
package com.jz2025.ac.frm;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.custom.CustomOrderingProcessActivity;
import com.jz2025.ac.image.PicturesShowActivity;
import com.jz2025.adapter.HomeGroupAdapter;
import com.jz2025.utils.GlideImageLoader;
import com.jz2025.view.GridDividerItemDecoration;
import com.jz2025.vo.BannerVo;
import com.jz2025.vo.CatalogListVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

public class HomeTwoFragment extends BaseFragment {

  @BindView(R.id.rc_image)
  RecyclerView rc_image;
  @BindView(R.id.smart_refresh_view)
  SmartRefreshLayout smart_refresh_view;
  @BindView(R.id.tv_noData)
  TextView tv_noData;

  /**
   * The last parsed catalog response; only its item list is copied into the adapter.
   */
  private CatalogListVo catalogListVo;
  private HomeGroupAdapter homeGroupAdapter;
  /**
   * Inflated once in initHeader and handed to the adapter on the first successful refresh; the
   * banner lives inside it.
   */
  private View header;
  Banner banner;

  /**
   * Factory that attaches the given bundle as the fragment's arguments.
   */
  public static HomeTwoFragment newInstance(Bundle bundle) {
    HomeTwoFragment frg = new HomeTwoFragment();
    frg.setArguments(bundle);
    return frg;
  }

  @Override
  public int frgLayoutId() {
    return R.layout.frg_main_fun2;
  }

  @Override
  public void pageSelected() {
    super.pageSelected();
    // Limited to Android 6.0 (API 23) and later, the first level where the platform supports light
    // status-bar styling.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
    }
  }

  @Override
  public void afteronCreateView() {
    super.afteronCreateView();
    // initHeader runs after the refresh has been started. This works because both requests report
    // through the main-thread scheduler, which can only run after this method returns, and by then
    // header and banner are set.
    initRecyclerView();
    initHeader();
  }

  private void initHeader() {
    // Inflated without a parent, because the adapter, not this fragment, places the header into
    // the list.
    header = LayoutInflater.from(getActivity()).inflate(R.layout.include_fun2_head, null);
    banner = header.findViewById(R.id.bannerView);
    header.findViewById(R.id.ll_ordering_process).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The click is ignored whenever preventFastClick returns false.
        if (!FastClickUtils.preventFastClick())
          return;
        CustomOrderingProcessActivity.startthis(getActivity());
      }
    });
  }

  private void initRecyclerView() {
    // Load-more is switched off, so the layout offers pull-to-refresh only.
    smart_refresh_view.setEnableLoadMore(false);
    final GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), 2);
    rc_image.setLayoutManager(gridLayoutManager);
    // The gap between cells is the screen width minus 110dp and 218dp, halved. For example, on a
    // 1080px screen where those values convert to 330px and 654px, space is (1080 - 330 - 654) / 2
    // = 48px.
    int space = (ScreenUtils.getScreenWidth(getBaseActivity()) - ScreenUtils.dip2px(getBaseActivity(), 110) - ScreenUtils.dip2px(getBaseActivity(), 218)) / 2;
    rc_image.addItemDecoration(new GridDividerItemDecoration(getBaseActivity(), space, 2));
    homeGroupAdapter = new HomeGroupAdapter(getBaseActivity());
    // Turning off change animations stops notifyDataSetChanged from cross-fading cells on every
    // refresh. The cast relies on the RecyclerView still using its default DefaultItemAnimator.
    homeGroupAdapter.setHasStableIds(true);
    ((DefaultItemAnimator) rc_image.getItemAnimator()).setSupportsChangeAnimations(false);
    rc_image.setAdapter(homeGroupAdapter);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // the header spans the full row
        return homeGroupAdapter.isHeaderView(position) ? gridLayoutManager.getSpanCount() : 1;
      }
    });
    smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        initData(false);
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh reloads both the catalog and the banner. The two requests run independently
        // and may finish in either order.
        initData(true);
        initBanner();
      }
    });
    // autoRefresh triggers onRefresh, which gives the first load without a user gesture.
    smart_refresh_view.autoRefresh();
  }

  /**
   * Requests the catalog on an IO thread and handles the response on the main thread. isRefresh
   * decides whether the fetched items replace the adapter's list or extend it.
   */
  private void initData(final boolean isRefresh) {
    JlHttpUtils.getInterface(WebApiPublicService.class).catalogList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new HttpSubscriber(getBaseActivity()) {
          @Override
          public void onNetReqStart(Disposable d) {

          }

          @Override
          public void onNetReqResult(RespBase data) {
            if (data.isSuccess()) {
              // A successful response with no payload leaves the list untouched, while
              // onNetReqFinshed still ends the refresh and re-checks the empty state.
              if (data.getData() == null) {
                return;
              }
              catalogListVo = Json.str2Obj(data.getData(), CatalogListVo.class);
              // A refresh clears existing items first, so repeated pulls do not duplicate entries.
              // For example, with 6 items shown and 6 returned, the list holds 6, not 12.
              if (isRefresh) homeGroupAdapter.getmItems().clear();
              homeGroupAdapter.getmItems().addAll(catalogListVo.getItemList());
              refreshUi(isRefresh);
            } else {
              if (StringUtils.isNotBlank(data.getMsg())) {
                ToastUtils.showCenterToast(getActivity(), data.getMsg());
              }
            }
          }

          @Override
          public void onNetReqFinshed(boolean hasError, Throwable why, RespBase data) {
            // unbind nulls smart_refresh_view, so a response arriving after the fragment's views
            // are released returns here without touching them.
            if (smart_refresh_view == null) {
              return;
            }
            if (isRefresh) {
              smart_refresh_view.finishRefresh();
              // Only the refresh path re-evaluates the empty state; a load-more completion leaves
              // the message as it was.
              showNoData();
            } else {
              smart_refresh_view.finishLoadMore();
            }
            if (hasError || !data.isSuccess()) {
              if (isRefresh) {
              }
            }
          }
        });
  }

  public void showNoData() {
    // the header counts as one item
    if (homeGroupAdapter.getItemCount() <= 1) {
      tv_noData.setVisibility(View.VISIBLE);
      tv_noData.setText("暂无内容！");
    } else {
      tv_noData.setVisibility(View.GONE);
    }
  }

  private void refreshUi(boolean isRefresh) {
    if (isRefresh) {
      // The header is attached only on a successful refresh with a payload. A failed first
      // response, or one with no payload, leaves the list without header or banner until a later
      // refresh succeeds.
      if (homeGroupAdapter.getmHeaderView() == null) {
        homeGroupAdapter.setmHeaderView(header);
      }
      homeGroupAdapter.notifyDataSetChanged();
    } else {
      homeGroupAdapter.notifyDataSetChanged();
    }
  }

  private void initBanner() {
    JlHttpUtils.getInterface(WebApiPublicService.class).getBanner("1")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new HttpSubscriber(getBaseActivity()) {
          @Override
          public void onNetReqStart(Disposable d) {
          }

          @Override
          public void onNetReqResult(RespBase data) {
            if (data.isSuccess()) {
              BannerVo bannerVo = Json.str2Obj(data.getData(), BannerVo.class);
              // The banner is hidden when the response has no image list or an empty one. It is
              // shown again when a later refresh brings images.
              if (bannerVo == null || bannerVo.getImageUrlList() == null || bannerVo.getImageUrlList().size() <= 0) {
                banner.setVisibility(View.GONE);
              } else {
                banner.setVisibility(View.VISIBLE);
                bannerData(bannerVo);
              }
            } else {
              ToastUtils.showCenterToast(getBaseActivity(), data.getMsg());
            }
          }

          @Override
          public void onNetReqFinshed(boolean hasError, Throwable why, RespBase data) {
          }
        });
  }

  private void bannerData(final BannerVo bannerVo) {
    if (banner == null) {
      return;
    }
    banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
    banner.setImageLoader(new GlideImageLoader());
    banner.update(bannerVo.getImageUrlList());
    // Autoplay runs only with more than one image. For example, 3 URLs rotate every 3000 ms, while
    // a single URL stays still.
    if (bannerVo.getImageUrlList().size() > 1) {
      banner.isAutoPlay(true);
    } else {
      banner.isAutoPlay(false);
    }
    banner.setDelayTime(3000);
    banner.setIndicatorGravity(BannerConfig.CENTER);
    banner.start();
    banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
        if (!FastClickUtils.preventFastClick())
          return;
        // Passes the whole URL list as a JSON string plus the tapped index, so the viewer can open
        // at the picture that was tapped.
        PicturesShowActivity.startthis(getBaseActivity(), Json.obj2Str(bannerVo.getImageUrlList()), position);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // The null checks cover lifecycle calls that arrive before initHeader has assigned banner.
    if (banner != null) banner.startAutoPlay();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (banner != null) banner.stopAutoPlay();
  }
}
