/*
 * Loads the discovery home page for the current city and pushes the result to the view. start only
 * requests data once READ_PHONE_STATE is granted, because the device id is sent with the request.
 * Each request replaces the previous subscription. A successful result is cached in mFindAllInfo,
 * and that cache decides whether a later failure shows the error page or just a toast.
 */
package com.dravotix.android.mongo.module.find;

import android.Manifest;

import com.external.easypermissions.CXJPermissionUtil;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil;
import com.dravotix.cxj.repository.CXDevice;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.citylist.City;
import com.dravotix.cxj.repository.remote.model.response.find.FindAllInfo;
import com.dravotix.cxj.repository.remote.model.response.home.HomeCity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FindPresenter implements FindContract.Presenter {

  public FindContract.View mView;

  /**
   * Holds only the newest request's subscription. It is disposed when a new request starts and on
   * destroy.
   */
  public Disposable disposable = null;

  //发现首页数据
  public FindAllInfo mFindAllInfo;


  public FindPresenter(FindContract.View view) {
    mView = view;
    // Registers itself with the view so the view can call back into this presenter.
    mView.setPresenter(this);
  }

  @Override public void start() {
    if(CXJPermissionUtil.hasPermissions(MongoApplication.getContext(), Manifest.permission.READ_PHONE_STATE)) {
      // Get the device identification
      String deviceId = CXDevice.INSTANCE.getDeviceId(MongoApplication.getContext());
      getDiscoveryHomePage(deviceId);
    }

  }



  @Override public void destroy() {
    // Callbacks that arrive later now reach the EMPTY view instead of the detached one.
    mView = FindContract.View.EMPTY;

    if (disposable != null) {
      disposable.dispose();
    }

  }

  //发现首页数据
  @Override
  public void getDiscoveryHomePage(String deviceId) {
    mView.showLoading(true);
    City currentCity = CityManager.getCurrentCity();
    HomeCity city =new HomeCity(currentCity);
    if (disposable != null) {
      disposable.dispose();
    }
    disposable = CXRepository.INSTANCE
            .getFindAllInfo(deviceId, city)
            .subscribe(new Consumer<FindAllInfo>() {
              @Override
              public void accept(FindAllInfo findAllInfo) throws Exception {
                mView.showAbnormal(false);
                mView.showLoading(false);

                mFindAllInfo = findAllInfo;
                mView.doRefresh(findAllInfo);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                mView.showLoading(false);
                // With nothing cached, a failure leaves the screen empty, so the error page is
                // shown. When data is already on screen it stays there, and only a toast reports
                // the problem.
                if (mFindAllInfo == null) {
                  mView.showAbnormal(true);
                } else {
                  CXRetrofitApiException e = (CXRetrofitApiException) throwable;
                  String str = NetRequestAbnormalUtil.handleResponse(e.getCode(), e.getDisplayMessage(), false);
                  mView.showToast(str);
                }
              }
            });
  }
}
