/*
 * Drives the profile screen. Each edited field is checked for blank text and a loading state is
 * shown. The change then goes through one shared update call keyed by a field number from 0 to 5,
 * and the server's answer is routed to the view's matching success or failure method. The avatar
 * takes two steps: the local image is first uploaded to OSS inside an Observable that blocks until
 * the upload finishes, and the resulting object path is then saved through the same update call.
 * School, grade and class lists are also loaded, and an empty list is reported as a failure.
 */
package com.brileto.jc.mvp.mine;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.ClassesInfo;
import com.brileto.jc.entity.GradeInfo;
import com.brileto.jc.entity.SchoolInfo;
import com.brileto.jc.utils.AliossUtil;
import com.brileto.jc.utils.Md5Util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProfilePresenter extends BasePresenter<ProfileCovenant.View, ProfileCovenant.Stores> implements ProfileCovenant.Presenter {

    /**
     * Local avatar path from the latest updateAvatar call; when type 0 succeeds, updateInfo
     * reports this path to the view, not the uploaded one.
     */
    private String tempAvatar;

    public ProfilePresenter(ProfileCovenant.View view) {
        attachView(view);
    }

    /**
     * Blank input stops early with a toast and sends no request. The loading indicator shown here
     * is not hidden when the upload succeeds, because updateInfo continues the same save and hides
     * it once the server answers.
     */
    @Override
    public void updateAvatar(final String avatar) {
        if (StringUtils.isTrimEmpty(avatar)){
            mvpView.showToast("请上传头像");
            return;
        }
        tempAvatar = avatar;
        mvpView.showLoading("正在保存");
        Observable<BaseModel<String>> observable = Observable.create(new ObservableOnSubscribe<BaseModel<String>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseModel<String>> emitter) {
                try {
                    OSS oss = AliossUtil.createOssClient();
                    // One-slot array so AvatarUploadCallback can write the path back from its
                    // callback; it stays empty if the upload fails.
                    final String[] resultUrl = {""};
                    String md5 = Md5Util.md5(avatar);
                    Date date = TimeUtils.getNowDate();
                    // The key has the form Image/<yyyyMMdd>/<digest><epoch millis>.jpg, so uploads
                    // are grouped by day and the millisecond suffix keeps two uploads of the same
                    // local path apart.
                    String objectKey = String.format("Image/%s/%s%s.jpg", TimeUtils.date2String(date,
                            new SimpleDateFormat("yyyyMMdd")), md5, date.getTime() + "");
                    OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(new PutObjectRequest("ldzljapp", objectKey, avatar)
                            , new AvatarUploadCallback(ProfilePresenter.this, resultUrl, emitter));
                    // block until the upload callback has filled in the result url
                    task.waitUntilFinished();
                    task.cancel();
                    // Emits the path written by the callback, which is the object key with a
                    // leading slash, for example /Image/<day>/<name>.jpg.
                    emitter.onNext(new BaseModel(0, "文件上传完成", resultUrl[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
        // On success the uploaded path is saved as field 0; updateInfo then hides the loading and
        // reports the result.
        addSubscription(observable, new ApiCallback<BaseModel<String>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<String> model) {
                String avatar = model.getData();
                updateInfo(0, avatar);
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                // Upload failures hide the loading here because no updateInfo call follows them.
                mvpView.hide();
                mvpView.onUpdateAvatarFailure(new BaseModel(resultCode, resultInfo));
            }
        });
    }

    /**
     * Fields 1 to 5 follow the same pattern: blank text is rejected with a toast, otherwise
     * loading is shown and updateInfo is called with the field's number.
     */
    @Override
    public void updateName(String name) {
        if (StringUtils.isTrimEmpty(name)){
            mvpView.showToast("名字不能为空");
            return;
        }
        mvpView.showLoading("正在保存");
        updateInfo(1, name);
    }

    @Override
    public void updateAddress(String address) {
        if (StringUtils.isTrimEmpty(address)){
            mvpView.showToast("地区不能为空");
            return;
        }
        mvpView.showLoading("正在保存");
        updateInfo(2, address);
    }

    @Override
    public void updateSchool(String school) {
        if (StringUtils.isTrimEmpty(school)){
            mvpView.showToast("学校不能为空");
            return;
        }
        mvpView.showLoading("正在保存");
        updateInfo(3, school);
    }

    @Override
    public void updateGrade(String grade) {
        if (StringUtils.isTrimEmpty(grade)){
            mvpView.showToast("年级不能为空");
            return;
        }
        mvpView.showLoading("正在保存");
        updateInfo(4, grade);
    }

    @Override
    public void updateClasses(String classes) {
        if (StringUtils.isTrimEmpty(classes)){
            mvpView.showToast("班级不能为空");
            return;
        }
        mvpView.showLoading("正在保存");
        updateInfo(5, classes);
    }

    @Override
    public void getSchoolData() {
        mvpView.showLoading("加载中");
        // Passes the current time string as the only argument; success needs result code 0 and a
        // non-empty list.
        Observable<BaseModel<List<SchoolInfo>>> observable = appStores.getSchoolData(TimeUtils.getNowString());
        addSubscription(observable, new ApiCallback<BaseModel<List<SchoolInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<SchoolInfo>> model) {
                if (model.getResultCode() == 0) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        mvpView.hide();
                        mvpView.onGetSchoolDataSuccess(model);
                    } else {
                        // A successful but empty answer goes through the same failure path with
                        // the PAGE_DATA_EMPTY code, so the view gets one failure callback for
                        // every unsuccessful case.
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无学校信息");
                    }
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.hide();
                mvpView.onGetSchoolDataFailure(new BaseModel(resultCode, resultInfo));
            }
        });
    }

    @Override
    public void getGradeData(String schoolId) {
        mvpView.showLoading("加载中");
        // Same checks as getSchoolData, with the school id as the query.
        Observable<BaseModel<List<GradeInfo>>> observable = appStores.getGradeData(schoolId);
        addSubscription(observable, new ApiCallback<BaseModel<List<GradeInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<GradeInfo>> model) {
                if (model.getResultCode() == 0) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        mvpView.hide();
                        mvpView.onGetGradeDataSuccess(model);
                    } else {
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无年级信息");
                    }
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.hide();
                mvpView.onGetGradeDataFailure(new BaseModel(resultCode, resultInfo));
            }
        });
    }

    @Override
    public void getClassesData(String gradeId) {
        mvpView.showLoading("加载中");
        // Same checks as getSchoolData, with the grade id as the query.
        Observable<BaseModel<List<ClassesInfo>>> observable = appStores.getClassesData(gradeId);
        addSubscription(observable, new ApiCallback<BaseModel<List<ClassesInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<ClassesInfo>> model) {
                if (model.getResultCode() == 0) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        mvpView.hide();
                        mvpView.onGetClassesDataSuccess(model);
                    } else {
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无班级信息");
                    }
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.hide();
                mvpView.onGetClassesDataFailure(new BaseModel(resultCode, resultInfo));
            }
        });
    }

    /**
     * Shared save step for every field. The type picks the view callback (0 avatar, 1 name, 2
     * address, 3 school, 4 grade, 5 classes), and the same number is sent to the server with the
     * new value. A type outside 0 to 5 still sends the request but reaches no view callback.
     */
    private void updateInfo(final int type, final String updateFieldValue) {
        Observable<BaseModel<Object>> observable = appStores.updateInfo(type, updateFieldValue);
        addSubscription(observable, new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getResultCode() == 0) {
                    // The server's data is replaced with the value that was saved, so
                    // updateName("abc") yields a model whose data is "abc".
                    model.setData(updateFieldValue);
                    mvpView.hide();
                    switch (type) {
                        case 0:
                            // For the avatar the server stored the uploaded path, but the view
                            // receives the local file path kept in tempAvatar.
                            model.setData(tempAvatar);
                            mvpView.onUpdateAvatarSuccess(model);
                            break;
                        case 1:
                            mvpView.onUpdateNameSuccess(model);
                            break;
                        case 2:
                            mvpView.onUpdateAddressSuccess(model);
                            break;
                        case 3:
                            mvpView.onUpdateSchoolSuccess(model);
                            break;
                        case 4:
                            mvpView.onUpdateGradeSuccess(model);
                            break;
                        case 5:
                            mvpView.onUpdateClassesSuccess(model);
                            break;
                    }
                } else {
                    // A non-zero result code is handled as a failure, so the loading is hidden and
                    // the per-field failure callback fires.
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.hide();
                switch (type) {
                    case 0:
                        mvpView.onUpdateAvatarFailure(new BaseModel(resultCode, resultInfo));
                        break;
                    case 1:
                        mvpView.onUpdateNameFailure(new BaseModel(resultCode, resultInfo));
                        break;
                    case 2:
                        mvpView.onUpdateAddressFailure(new BaseModel(resultCode, resultInfo));
                        break;
                    case 3:
                        mvpView.onUpdateSchoolFailure(new BaseModel(resultCode, resultInfo));
                        break;
                    case 4:
                        mvpView.onUpdateGradeFailure(new BaseModel(resultCode, resultInfo));
                        break;
                    case 5:
                        mvpView.onUpdateClassesFailure(new BaseModel(resultCode, resultInfo));
                        break;
                }
            }
        });
    }
}
