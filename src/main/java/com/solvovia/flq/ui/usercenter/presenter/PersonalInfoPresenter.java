/*
 * Runs the profile screen's requests through the injected ApiService, each subscribed on the io
 * scheduler, delivered on the main thread and kept through addSubscribe. Errors from every request
 * meet in netError. updateUserInfo sends only the changed fields and, once the server accepts
 * them, copies them into the caller's complete object and asks the view to check it. loadAreas
 * reads the bundled area JSON into three parallel lists that the area picker reads by index.
 */
package com.solvovia.flq.ui.usercenter.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvovia.flq.R;
import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.common.http.JsonRequestBodies;
import com.solvovia.flq.ui.usercenter.bean.AreaCityBean;
import com.solvovia.flq.ui.usercenter.model.UserInfoParams;
import com.solvovia.flq.ui.usercenter.view.UserDetailView;
import com.solvovia.flq.utils.MyToaste;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The profile: its details, the choices for industry and interests, saving a changed field, and
 * the provinces, cities and districts for the area picker.
 */
public class PersonalInfoPresenter extends BasePresenter<UserDetailView> {
    private final ApiService mApiService;

    /** Filled by loadAreas, nested in parallel: the cities of areaCities.get(i) are cityNames.get(i). */
    public List<AreaCityBean> areaCities = new ArrayList<>();
    /**
     * cityNames.get(i).get(j) names city j of province i, and cityAreas.get(i).get(j) lists that
     * city's districts, so all three lists share their first index.
     */
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> cityAreas = new ArrayList<>();

    @Inject
    public PersonalInfoPresenter(ApiService apiService) {
        mApiService = apiService;
    }

    public void loadUserDetail() {
        addSubscribe(mApiService.getUserDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Any other code is dropped silently, while a failed request goes to netError.
                    if (mView != null && "200".equals(bean.getCode())) {
                        mView.getUserDetailSuccess(bean);
                    }
                }, e -> netError()));
    }

    public void loadBusiness() {
        loadDict("business");
    }

    public void loadHobbies() {
        loadDict("hobbies");
    }

    /**
     * type is handed back with the data, so one view callback serves both lists.
     */
    private void loadDict(String type) {
        addSubscribe(mApiService.getDictList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView != null && "200".equals(bean.getCode()) && bean.getData() != null) {
                        mView.getInterestDataSuccess(bean.getData(), type);
                    }
                }, e -> netError()));
    }

    /** Saves the fields set in changed; once saved they count in complete, and the view checks it. */
    public void updateUserInfo(UserInfoParams changed, UserInfoParams complete) {
        // Null strings and a sex of 0 are left out, so changed with only signature "hi" and sex 2
        // sends {"signature":"hi","sex":2}.
        Map<String, Object> body = new HashMap<>();
        put(body, "signature", changed.signature);
        put(body, "birthday", changed.birthday);
        put(body, "district", changed.district);
        put(body, "business", changed.business);
        put(body, "hobbies", changed.hobbies);
        if (changed.sex > 0) {
            body.put("sex", changed.sex);
        }
        addSubscribe(mApiService.saveUserInfo(JsonRequestBodies.toJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A rejected save toasts the server's message through the application context,
                    // so it shows even with no view attached, and complete is left as it was.
                    if (!"200".equals(bean.getCode())) {
                        MyToaste.getInstance(AppApplication.getInstance()).toastShort(bean.getMessage());
                        return;
                    }
                    // Copies only after success, so complete never holds a value the server
                    // refused; the same null and zero rules as the body decide what counts as
                    // changed.
                    if (changed.signature != null) complete.signature = changed.signature;
                    if (changed.birthday != null) complete.birthday = changed.birthday;
                    if (changed.district != null) complete.district = changed.district;
                    if (changed.business != null) complete.business = changed.business;
                    if (changed.hobbies != null) complete.hobbies = changed.hobbies;
                    if (changed.sex > 0) complete.sex = changed.sex;
                    // Runs after complete has been updated, so the view checks the new values.
                    if (mView != null) {
                        mView.checkIsAllComplete();
                    }
                }, e -> netError()));
    }

    /**
     * Skips null so an absent field is left out of the JSON instead of being sent as null; an
     * empty string is still sent.
     */
    private static void put(Map<String, Object> body, String key, String value) {
        if (value != null) {
            body.put(key, value);
        }
    }

    /** Reads the area list (res/raw/province.json) once, on the calling thread. */
    public void loadAreas(Context context) {
        // The lists are only ever added to, so this guard stops a second call from appending a
        // duplicate copy of every province.
        if (!areaCities.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        // Expects an array of province objects, each with a city array whose entries have a name
        // and an area array of strings; any other shape makes the Gson accessors throw.
        JsonArray provinces = JsonParser.parseReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.province), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement province : provinces) {
            // The province itself is mapped to AreaCityBean, while its cities and districts are
            // read by hand into the nested lists.
            areaCities.add(gson.fromJson(province, AreaCityBean.class));
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("city")) {
                JsonObject cityObject = city.getAsJsonObject();
                cities.add(cityObject.get("name").getAsString());
                ArrayList<String> districts = new ArrayList<>();
                for (JsonElement area : cityObject.getAsJsonArray("area")) {
                    districts.add(area.getAsString());
                }
                areas.add(districts);
            }
            // Adding one entry per province to each list keeps all three the same length and
            // aligned by index.
            cityNames.add(cities);
            cityAreas.add(areas);
        }
    }

    /**
     * Shared error path for every request; nothing happens when no view is attached.
     */
    private void netError() {
        if (mView != null) {
            mView.netError();
        }
    }
}
