/*
 * Shows the student profile held in the stored StudentInfo and lets the user change the avatar and
 * the name. Tapping the avatar row checks permissions and then opens an image picker that returns
 * under request code 100. Tapping the name row opens EditNameActivity under request code 200.
 * onActivityResult turns either result into a presenter update. Each success callback writes the
 * saved value into studentInfo, refreshes the matching view and posts StudentInfoChangeEvent. The
 * school, grade and class handlers cascade: saving a school clears the grade and class, and saving
 * a grade clears the class.
 */
package com.brileto.jc.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.ClassesInfo;
import com.brileto.jc.entity.GradeInfo;
import com.brileto.jc.entity.SchoolInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.event.StudentInfoChangeEvent;
import com.brileto.jc.mvp.mine.ProfileCovenant;
import com.brileto.jc.mvp.mine.ProfilePresenter;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideEngine;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SerializableSpTools;
import com.brileto.jc.utils.permission.manager.PermissionManager;
import com.brileto.jc.widget.picker.CityPickerDialog;
import com.brileto.jc.widget.picker.SingleColumnPickerDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class ProfileActivity extends BaseMvpActivity<ProfilePresenter> implements ProfileCovenant.View {
    /**
     * ButterKnife binds these fields from the layout ids in their annotations, so their names must
     * not change independently of those ids.
     */
    @BindView(R.id.iv_user_head)
    ImageView mIvUserHead;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_user_school)
    TextView tvUserSchool;
    @BindView(R.id.tv_user_grade)
    TextView tvUserGrade;
    @BindView(R.id.tv_user_classes)
    TextView tvUserClasses;
    /**
     * Used only for its overscroll bounce, because refresh and load-more are both turned off in
     * initView.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Loaded before the views are set up and then changed in place by the success callbacks. The
     * name check in onActivityResult therefore compares against the last saved name.
     */
    private StudentInfo studentInfo;
    /**
     * Each picker is filled and shown from the matching data callback, using the list the server
     * returned.
     */
    private SingleColumnPickerDialog<SchoolInfo> schoolPickerDialog;
    private CityPickerDialog cityPickerDialog;
    private SingleColumnPickerDialog<GradeInfo> gradeInfoPickerDialog;
    private SingleColumnPickerDialog<ClassesInfo> classesInfoPickerDialog;
    /**
     * The cached lists and chosen items for school, grade and class. The update-success handlers
     * copy name and PID from tempSchool, tempGrade and tempClasses, so each must already hold the
     * item that was submitted when its success callback runs.
     */
    private List<SchoolInfo> tempSchoolList;
    private SchoolInfo tempSchool;
    private List<GradeInfo> tempGradeList;
    private GradeInfo tempGrade;
    private List<ClassesInfo> tempClassesList;
    private ClassesInfo tempClasses;


    @Override
    protected int getLayout() {
        return R.layout.activity_profile;
    }

    @Override
    protected void beforeSetView() {
        // Read here so that initView can fill every text view at once.
        studentInfo = SerializableSpTools.getStudentInfo();
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("个人信息");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Refresh and load-more are disabled, but overscroll drag is kept so the page can still be
        // pulled with a bounce.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);
        // Loads the photo cropped into a circle, using the circle shape as both the placeholder
        // and the error image.
        GlideUtil.loadImageViewCircleCrop(mContext, studentInfo.getPhoto(), mIvUserHead, R.drawable.shape_circle, R.drawable.shape_circle);
        mTvUserName.setText(studentInfo.getName());
        mTvUserPhone.setText(studentInfo.getPhone());
        tvUserAddress.setText(studentInfo.getAddress());
        tvUserSchool.setText(studentInfo.getSchoolName());
        tvUserGrade.setText(studentInfo.getGradeName());
        tvUserClasses.setText(studentInfo.getClassName());
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    /**
     * 判断权限
     */
    private void applyPhotoPermission() {
        // Tablets go through PermissionManager's camera check. Other devices request both the
        // camera and storage groups through AndPermission. Both paths open the same picker
        // configuration.
        if (isTablet()) {
            PermissionManager.getInstance().getCameraPermission(mContext, new PermissionManager.RequestPermission() {
                @Override
                public void isOk() {
                    PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
                    animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
                    // The result comes back under request code 100, which is the case in
                    // onActivityResult that reads the first selected item. Crop and compression at
                    // quality 90 are enabled, so the returned item may carry a crop path, a
                    // compressed path or both.
                    PictureSelector.create(mContext)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .theme(R.style.picture_QQ_style)
                            .setPictureWindowAnimationStyle(animationStyle)
                            .isWeChatStyle(false)
                            .setLanguage(-1)
                            .isWithVideoImage(false)
                            .maxSelectNum(9)
                            .minSelectNum(1)
                            .maxVideoSelectNum(1)
                            .minVideoSelectNum(0)
                            .imageSpanCount(4)
                            .isReturnEmpty(false)
                            .setRequestedOrientation(-1)
                            .isOriginalImageControl(false)
                            .selectionMode(1)
                            .isSingleDirectReturn(true)
                            .previewImage(true)
                            .previewVideo(true)
                            .enablePreviewAudio(false)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .enableCrop(true)
                            .cropWH(100, 100)
                            .freeStyleCropEnabled(true)
                            .showCropFrame(true)
                            .compress(true)
                            .compressQuality(90)
                            .synOrAsy(false)
                            .queryMaxFileSize(20)
                            .isGif(false)
                            .videoMaxSecond(60)
                            .videoMinSecond(1)
                            .previewEggs(true)
                            .minimumCompressSize(100)
                            .videoQuality(1)
                            .recordVideoSecond(60)
                            .forResult(100);
                }

                @Override
                public void never() {
                    showToast(getStringSource(R.string.app_name) + "需要您授权访问拍照的权限");
                    // After a permanent refusal, the app's detail settings screen is opened so the
                    // user can grant the permission there.
                    Intent intent = getAppDetailSettingIntent(mContext);
                    startActivity(intent);
                }

                @Override
                public void refuse() {
                    // A one-time refusal only shows a toast and does not reopen the picker.
                    showToast(getStringSource(R.string.app_name) + "已经拒绝访问拍照的权限");
                }
            });
        } else {
            // Camera and storage are requested together, and the picker opens only in onSucceed.
            AndPermission.with(this)
                    .permission(Permission.CAMERA
                            , Permission.STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
                            animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
                            PictureSelector.create(mContext)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .theme(R.style.picture_QQ_style)
                                    .setPictureWindowAnimationStyle(animationStyle)
                                    .isWeChatStyle(false)
                                    .setLanguage(-1)
                                    .isWithVideoImage(false)
                                    .maxSelectNum(9)
                                    .minSelectNum(1)
                                    .maxVideoSelectNum(1)
                                    .minVideoSelectNum(0)
                                    .imageSpanCount(4)
                                    .isReturnEmpty(false)
                                    .setRequestedOrientation(-1)
                                    .isOriginalImageControl(false)
                                    .selectionMode(1)
                                    .isSingleDirectReturn(true)
                                    .previewImage(true)
                                    .previewVideo(true)
                                    .enablePreviewAudio(false)
                                    .isCamera(true)
                                    .isZoomAnim(true)
                                    .enableCrop(true)
                                    .cropWH(100, 100)
                                    .freeStyleCropEnabled(true)
                                    .showCropFrame(true)
                                    .compress(true)
                                    .compressQuality(90)
                                    .synOrAsy(false)
                                    .queryMaxFileSize(20)
                                    .isGif(false)
                                    .videoMaxSecond(60)
                                    .videoMinSecond(1)
                                    .previewEggs(true)
                                    .minimumCompressSize(100)
                                    .videoQuality(1)
                                    .recordVideoSecond(60)
                                    .forResult(100);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            // If a permission is marked as always denied, the settings dialog is
                            // shown under REQUEST_CODE_CARAME. Otherwise a toast asks the user to
                            // allow access.
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                                AndPermission.defaultSettingDialog(mContext, Constants.REQUEST_CODE_CARAME).show();
                            } else {
                                showToast(getStringSource(R.string.app_name) + "需要您授权打开相机和相册的权限");
                            }
                        }
                    }).requestCode(Constants.REQUEST_CODE_CARAME)
                    .rationale((requestCode, rationale) -> AndPermission.rationaleDialog(mContext, rationale).show())
                    .start();
        }
    }

    @OnClick({R.id.rl_user_head_panel, R.id.rl_user_name_panel})
    public void onViewClicked(View view) {
        // A single double-click guard covers both rows, so a quick second tap on either row is
        // dropped.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_user_head_panel:
                applyPhotoPermission();
                break;
            case R.id.rl_user_name_panel:
                // Request code 200 pairs with case 200 in onActivityResult, and the current name
                // is passed as the hint text.
                startActivityForResult(EditNameActivity.class, 200, new BundleBuilder()
                        .putString("hintText", studentInfo.getName())
                        .create());
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, and any request code other than 100 or 200, fall through
        // without doing anything.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The path is chosen in this order: crop only gives the crop path, any
                    // compression gives the compressed path, and otherwise the original path is
                    // used. For example, an item that was both cropped and compressed fails the
                    // first test because it is compressed, so its compressed path is used.
                    String coverUrl = "";
                    if (selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            // 裁剪过
                            coverUrl = localMedia.getCutPath();
                        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            coverUrl = localMedia.getCompressPath();
                        } else {
                            // 原图
                            coverUrl = localMedia.getPath();
                        }
                        // Only an untouched original can still be a content URI. In that case it
                        // is replaced by the URI's path component before upload.
                        if (coverUrl.startsWith("content://") && !localMedia.isCut() && !localMedia.isCompressed()) {
                            Uri uri = Uri.parse(coverUrl);
                            coverUrl = uri.getPath();
                        }
                        // Only the first selected item is uploaded. An empty selection sends
                        // nothing.
                        mvpPresenter.updateAvatar(coverUrl);
                    }
                    break;
                case 200:
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        // A blank name, or a name equal to the current one, is dropped without
                        // sending a request.
                        if (!StringUtils.isTrimEmpty(name) && !name.equals(studentInfo.getName())) {
                            mvpPresenter.updateName(name);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onUpdateAvatarSuccess(BaseModel<Object> baseModel) {
        showToast("头像已保存");
        // The stored photo is taken from the server's response data, and the avatar is reloaded
        // from it.
        studentInfo.setPhoto(baseModel.getData().toString());
        GlideUtil.loadImageViewCircleCrop(mContext, studentInfo.getPhoto(), mIvUserHead, R.drawable.shape_circle, R.drawable.shape_circle);
        StudentInfoChangeEvent msgEvent = new StudentInfoChangeEvent();
        // Other screens that show student data can refresh when they receive this event.
        EventBus.getDefault().post(msgEvent);
    }

    @Override
    public void onUpdateAvatarFailure(BaseModel<Object> baseModel) {
        // Failures only show the server message. studentInfo and the views stay as they were.
        showToast(baseModel.getResultInfo());
    }

    @Override
    public void onUpdateNameSuccess(BaseModel<Object> baseModel) {
        showToast("姓名已保存");
        // The displayed name comes from the response data, not from the text that was entered.
        studentInfo.setName(baseModel.getData().toString());
        mTvUserName.setText(studentInfo.getName());
        StudentInfoChangeEvent msgEvent = new StudentInfoChangeEvent();
        EventBus.getDefault().post(msgEvent);
    }

    @Override
    public void onUpdateNameFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getResultInfo());
    }

    @Override
    public void onUpdateAddressSuccess(BaseModel<Object> baseModel) {
        showToast("地区已保存");
        // The address is also taken from the response data rather than from a local selection.
        studentInfo.setAddress(baseModel.getData().toString());
        tvUserAddress.setText(studentInfo.getAddress());
        StudentInfoChangeEvent msgEvent = new StudentInfoChangeEvent();
        EventBus.getDefault().post(msgEvent);
    }

    @Override
    public void onUpdateAddressFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getResultInfo());
    }

    @Override
    public void onUpdateSchoolSuccess(BaseModel<Object> baseModel) {
        showToast("学校已保存");
        // Unlike name and address, the school is taken from tempSchool and not from the response.
        studentInfo.setSchoolName(tempSchool.getName());
        studentInfo.setSchoolID(tempSchool.getPID());
        tvUserSchool.setText(studentInfo.getSchoolName());

        // A new school makes the old grade and class invalid. Both are emptied locally, and their
        // cached lists are dropped so the next picks use fresh lists.
        studentInfo.setGradeName("");
        studentInfo.setGradeID("");
        tvUserGrade.setText("");

        studentInfo.setClassName("");
        studentInfo.setClassID("");
        tvUserClasses.setText("");
        tempGradeList=null;
        tempClassesList=null;
        StudentInfoChangeEvent msgEvent = new StudentInfoChangeEvent();
        EventBus.getDefault().post(msgEvent);
    }

    @Override
    public void onUpdateSchoolFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getResultInfo());
    }

    @Override
    public void onUpdateGradeSuccess(BaseModel<Object> baseModel) {
        showToast("年级已保存");
        studentInfo.setGradeName(tempGrade.getName());
        studentInfo.setGradeID(tempGrade.getPID());
        tvUserGrade.setText(studentInfo.getGradeName());

        // A new grade clears only the class and its cached list. The school is kept.
        studentInfo.setClassName("");
        studentInfo.setClassID("");
        tvUserClasses.setText("");
        tempClassesList=null;
        StudentInfoChangeEvent msgEvent = new StudentInfoChangeEvent();
        EventBus.getDefault().post(msgEvent);
    }

    @Override
    public void onUpdateGradeFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getResultInfo());
    }

    @Override
    public void onUpdateClassesSuccess(BaseModel<Object> baseModel) {
        showToast("班级已保存");
        // The class name and ID come from tempClasses, the item that was submitted.
        studentInfo.setClassName(tempClasses.getName());
        studentInfo.setClassID(tempClasses.getPID());
        tvUserClasses.setText(studentInfo.getClassName());
        StudentInfoChangeEvent msgEvent = new StudentInfoChangeEvent();
        EventBus.getDefault().post(msgEvent);
    }

    @Override
    public void onUpdateClassesFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getResultInfo());
    }

    @Override
    public void onGetSchoolDataSuccess(BaseModel<List<SchoolInfo>> baseModel) {
        // The list is cached for later selection, then the picker's wheel is refilled and shown in
        // one step.
        tempSchoolList=baseModel.getData();
        schoolPickerDialog.changeWheelData(tempSchoolList);
        schoolPickerDialog.show();
    }

    @Override
    public void onGetSchoolDataFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getResultInfo());
    }

    @Override
    public void onGetGradeDataSuccess(BaseModel<List<GradeInfo>> baseModel) {
        // The grade list is cached and shown in the same way as the school list.
        tempGradeList=baseModel.getData();
        gradeInfoPickerDialog.changeWheelData(tempGradeList);
        gradeInfoPickerDialog.show();
    }

    @Override
    public void onGetGradeDataFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getResultInfo());
    }

    @Override
    public void onGetClassesDataSuccess(BaseModel<List<ClassesInfo>> baseModel) {
        // The class list follows the same cache-then-show pattern.
        tempClassesList=baseModel.getData();
        classesInfoPickerDialog.changeWheelData(tempClassesList);
        classesInfoPickerDialog.show();
    }

    @Override
    public void onGetClassesDataFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getResultInfo());
    }

    @Override
    protected boolean isSwitchPermissions() {
        return true;
    }
}
