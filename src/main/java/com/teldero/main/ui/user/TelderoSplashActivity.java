/*
 * Splash screen that routes the user to the main screen, the login screen, or an advertisement
 * page first. doMainStart makes sure storage permission is granted, calling autoLogin after a 2 s
 * delay or after the permission result, and it always starts a banner request alongside. The
 * banner callback sets hasAdvertisement and listBeans, which doLoginSuccesses and gotoLoginPage
 * read when they choose a destination. autoLogin branches on the stored login kind: a phone login
 * needs a non-empty token, and a WeChat login either fetches fresh profile data through UMShareAPI
 * or replays the stored profile, then posts a WeChat login request whose reply goes through
 * loginSuccesses.
 */
package com.teldero.main.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.home.TelderoBeanAdvertisement;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.entity.user.TelderoWChatDataEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.util.TelderoCollectionUtil;
import com.teldero.main.util.TelderoConfirmDialog;
import com.http.engine.BaseEntity;
import com.http.engine.HttpConfig;
import com.http.engine.RequestCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TelderoSplashActivity extends TelderoBaseActivity {

	/**
	 * Milliseconds the splash waits before autoLogin, both on the first launch path and after the
	 * permission grant.
	 */
	private final int DELAY_VALUE = 2000;
	private String currentVersion = "";
	/**
	 * False until the banner callback proves the first banner has a thumbnail; if routing happens
	 * before that reply arrives, the advertisement page is skipped.
	 */
	private boolean hasAdvertisement = false;
	private List<TelderoBeanAdvertisement.DataBean.InfoBean.ListBean> listBeans;
	/**
	 * Launch extra; the value "1" makes a WeChat user log in again through UMShareAPI instead of
	 * from stored data.
	 */
	private String type;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 应用已在运行时被带到前台，则关闭此页，避免重复启动
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		
		setContentView(R.layout.teldero_splash_activity);
		type = getIntent().getStringExtra("type");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		// Only non-publish builds switch to the environment saved in shared data.
		if (!HttpConfig.IS_PUBLISH) {
			_setEnvironment(TelderoShareData.getCurrentEvnironment(TelderoSplashActivity.this));
		}

		doMainStart();

	}

	private void doMainStart() {
		// 检查是否有写入存储的权限，有：自动登录，否：获取权限，再登录
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Requests write and read together under request code 1024, which
			// onRequestPermissionsResult and onActivityResult both match on.
			ActivityCompat.requestPermissions((Activity) mContext, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1024);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					autoLogin();
				}
			}, DELAY_VALUE);
		}

		// Runs whichever permission branch was taken, so the banner request goes out in parallel
		// with the login delay or the permission prompt.
		postHomeGetBannerList();
	}
	
	/**
	 * Any failure, non-success entity, wrong type or nonzero data code clears hasAdvertisement; a
	 * null list leaves it unchanged, and the registration message and agreement link are saved
	 * only when present.
	 */
	private class HomeGetBannerListCallback implements RequestCallback{

		@Override
		public void onRequestSuccess(BaseEntity baseEntity, String jsonData) {

			TelderoLogger.i(TAG,"HomeGetBannerList_jsonData"+jsonData);

			if (baseEntity.isSuccesses()) {
				if (baseEntity instanceof TelderoBeanAdvertisement) {
					TelderoBeanAdvertisement advertisement = (TelderoBeanAdvertisement) baseEntity;
					if (advertisement != null && advertisement.getData() != null
							&& advertisement.getData().getCode() == 0 && advertisement.getData().getInfo() != null) {
						if(advertisement.getData().getInfo().getMobilereg()!=null){
							String mobilereg = advertisement.getData().getInfo().getMobilereg();
							TelderoShareData.saveMobileregMsg(mContext, mobilereg);
						}
						if(advertisement.getData().getInfo().getUser_agreement_link()!=null){
							String user_agreement_link = advertisement.getData().getInfo().getUser_agreement_link();
							TelderoShareData.saveUserAgreementLinkMsg(mContext, user_agreement_link);
						}
						if (advertisement.getData().getInfo().getList() != null) {
							listBeans = advertisement.getData().getInfo().getList();
							// Only the first item decides: for example, a three-item list whose
							// first thumb is empty counts as no advertisement.
							if (listBeans.size() > 0) {
								if(!TelderoTools.isEmpty(listBeans.get(0).getThumb())){
									hasAdvertisement = true;
								}else {
									hasAdvertisement = false;
								}
							} else {
								hasAdvertisement = false;
							}
						}
					} else {
						hasAdvertisement = false;
					}
				} else {
					hasAdvertisement = false;
				}
			} else {
				hasAdvertisement = false;
			}
		}

		@Override
		public void onRequestFailed(String errorMsg) {
			TelderoLogger.i(TAG,"HomeGetBannerList_msg"+errorMsg);
			hasAdvertisement = false;
		}
	}

	@Override
	public void showExitDialog(Activity mActivity, String message) {
		super.showExitDialog(mActivity,message);
	}

	public void autoLogin() {
		
		// 自动登陆操作
		TelderoUserLoginEntity.DataBean.UserInfo user = getUserInfo();
		// Missing user, a token-less phone login, or an isMobileLogin value other than 0 or 1 all
		// end at gotoLoginPage.
		if (user != null) {
			if(user.getIsMobileLogin()==1){//手机号登录
				if(TelderoParams.getCommonToken().length()>0){//当登录凭证存在时，才允许登陆成功
					doLoginSuccesses(user,false);
				}else {
					gotoLoginPage();
				}
			}else if(user.getIsMobileLogin()==0){//微信登录：
				//先判断是外部微信登录， 还是内部微信登录：
				if("1".equals(type)){
					doLoginWithWChat();	//外部微信登录
				}else {
					TelderoWChatDataEntity wChatDataEntity = TelderoShareData.getWChatLoginMsg(TelderoSplashActivity.this);
					dealWChatLogin(wChatDataEntity);	//内部微信登录
				}
			}else {
				gotoLoginPage();
			}
		} else {
			gotoLoginPage();
		}
	}
	
	public void doLoginWithWChat(){
		// Error and cancel open TelderoLoginActivity directly, so unlike gotoLoginPage they never
		// show the advertisement page.
		UMShareAPI.get(this).getPlatformInfo(TelderoSplashActivity.this, SHARE_MEDIA.WEIXIN,new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
			}

			@Override
			public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
				dealWChatLogin(map);
			}

			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
				Intent intent = new Intent(TelderoSplashActivity.this,TelderoLoginActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {
				Intent intent = new Intent(TelderoSplashActivity.this,TelderoLoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	private void dealWChatLogin(Map<String, String> map){

		String nick_name = TelderoCollectionUtil.getMapStringValueOrDefault(map, "screen_name");
		String icon_url = TelderoCollectionUtil.getMapStringValueOrDefault(map, "profile_image_url");
		String gender = TelderoCollectionUtil.getMapStringValueOrDefault(map, "gender");
		// Maps the platform's gender to the server's form: "1" stays "1", "2" becomes "0", and
		// anything else becomes "-1".
		switch (gender){
			case "1": gender="1";
				break;
			case "2": gender="0";
				break;
			default: gender="-1";
				break;
		}

		// Read without defaults, so a missing key passes null into the request parameters.
		String openid = map.get("openid");
		String unionid = map.get("unionid");

		showProgressDialog(getString(R.string.string_login_ing_wechat));

		// The trailing "1" is passed as is; both callbacks close the progress dialog shown just
		// above.
		postRequest(TelderoParams.getWChatLoginParams(openid, unionid, nick_name, icon_url, gender, "1"), TelderoUserLoginEntity.class, new RequestCallback() {
			@Override
			public void onRequestSuccess(BaseEntity baseEntity, String jsonData) {
				TelderoLogger.log(TAG, jsonData);
				closeProgressDialog();
				TelderoUserLoginEntity loginEntity = (TelderoUserLoginEntity) baseEntity;
				loginSuccesses(loginEntity,true);
			}

			@Override
			public void onRequestFailed(String errorMsg) {
				closeProgressDialog();
				showToast(errorMsg);
				gotoLoginPage();
			}
		});
	}
	
	/**
	 * Marks the saved user as WeChat (0) or phone (1) before storing it, so the next autoLogin
	 * picks the matching branch.
	 */
	private void doLoginSuccesses(TelderoUserLoginEntity.DataBean.UserInfo user,boolean loginOfWChat) {
		//微信登录，是0
		user.setIsMobileLogin(loginOfWChat?0:1);
		TelderoShareData.saveUserInfo(this, user);
		  // Each of the four destination branches finishes the splash after starting the next
		  // screen.
		  if(hasAdvertisement){
			  StartAdvertisementActivity("GOTO_MAINACTIVITY");
		  }else {
			Intent intent = new Intent(TelderoSplashActivity.this, TelderoMainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void gotoLoginPage(){
		if (hasAdvertisement) {
			StartAdvertisementActivity("GOTO_LOGINACTIVITY");
		} else {
			Intent intent = new Intent(TelderoSplashActivity.this, TelderoLoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * A missing stored entry or a failed request falls back to the login page.
	 */
	private void dealWChatLogin(TelderoWChatDataEntity wChatDataEntity){
		// Sends the stored values as saved, so the stored gender is not remapped the way the map
		// overload remaps it.
		if(wChatDataEntity!=null){

			postRequest(TelderoParams.getWChatLoginParams(wChatDataEntity.getOpenid(), wChatDataEntity.getUnionid(), wChatDataEntity.getName(), wChatDataEntity.getIconurl(), wChatDataEntity.getGender(), "1"), TelderoUserLoginEntity.class, new RequestCallback() {
				@Override
				public void onRequestSuccess(BaseEntity baseEntity, String jsonData) {
					TelderoLogger.log(TAG, jsonData);
					closeProgressDialog();
					TelderoUserLoginEntity loginEntity = (TelderoUserLoginEntity) baseEntity;
					loginSuccesses(loginEntity,true);
				}

				@Override
				public void onRequestFailed(String errorMsg) {
					closeProgressDialog();
					gotoLoginPage();
				}
			});
		}else {
			gotoLoginPage();
		}
	}
	
	/**
	 * Success needs all three: a successful entity, non-null data and data code 0; the info object
	 * is passed on without a null check.
	 */
	private void loginSuccesses(TelderoUserLoginEntity loginEntity,boolean loginOfWChat){
		if (loginEntity.isSuccesses()) {
			if(loginEntity.getData()!=null){
				if(loginEntity.getData().getCode()==0){
					doLoginSuccesses(loginEntity.getData().getInfo(),loginOfWChat);
				}else{
					gotoLoginPage();
				}
			}else{
				gotoLoginPage();

			}
		} else {
			gotoLoginPage();
		}
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only grantResults[0], the write permission as first in the request array, decides; an
		// empty result array does nothing, not even the super call.
		if (grantResults != null && grantResults.length > 0) {
			TelderoLogger.i(TAG, "权限回调requestCode:" + requestCode + "grantResults[0]:" + grantResults[0]);
			if (grantResults[0] == PackageManager.PERMISSION_DENIED && requestCode == 1024) {
				showToast("请到权限管理开启应用存储权限");
			}
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);

			// A grant repeats the same 2 s delayed autoLogin as doMainStart; a denial shows the
			// toast above and then the settings dialog.
			if (grantResults.length > 0 && requestCode == 1024 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 写入存储是否允许
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						autoLogin();
					}
				}, DELAY_VALUE);
			} else if (grantResults.length > 0 && requestCode == 1024 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				WRITE_EXTERNAL_Dialog();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 检查是否有写入存储的权限
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			WRITE_EXTERNAL_Dialog();
		} else {
			ActivityCompat.requestPermissions((Activity) mContext, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1024);
		}
	}

	public void WRITE_EXTERNAL_Dialog() {// 自定义的弹窗提示
		new TelderoConfirmDialog(TelderoSplashActivity.this).showConfirmDialog(mContext, "获取存储空间", "我们需要获取存储空间，为你存储个人信息；否则，你将无法正常使用玖源客", "确定", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 启动app详情
				if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					TelderoTools.startPermissionSetting(TelderoSplashActivity.this);
				}
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining closes the splash and leaves the app without logging in.
				finish();
			}
		});
	}
	
	/**
	 * Called only when hasAdvertisement is true, which is set only after listBeans was non-empty,
	 * so get(0) is safe here; the tag tells the advertisement screen which screen to open next.
	 */
	private void StartAdvertisementActivity(String gotoActivity){
		Intent intent = new Intent(mContext,TelderoAdvertisementActivity.class);
		// The cast requires the list object returned by the entity to be Serializable, or putExtra
		// fails at runtime.
		intent.putExtra("listBeans",(Serializable)listBeans);
		intent.putExtra("imgaeUrl", listBeans.get(0).getThumb());
		intent.putExtra("gotoActivity",gotoActivity);
		startActivity(intent);
		finish();
	}
	
	private void postHomeGetBannerList(){
		// The reply is parsed into TelderoBeanAdvertisement and handled by
		// HomeGetBannerListCallback, which writes hasAdvertisement and listBeans.
		postRequest(TelderoParams.getHomeGetBannerListData("20"),TelderoBeanAdvertisement.class,new HomeGetBannerListCallback());
	}
	
	@Override
	public void initListener() {

	}

	@Override
	public void initRequest() {

	}
}
