/*
 * Base activity for a screen that hosts a Unity player. onCreate can run a Google Play licence
 * check and finishes the activity when access is refused. A subclass calls SetUpActivity to shape
 * the window and create the player, and the pause, resume and destroy callbacks forward to that
 * player. The player field stays null until SetUpActivity runs, so a subclass must call it during
 * creation, before the first onResume.
 */
package com.talrarel.time.studio.STFramework.Unity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.unity3d.player.UnityPlayer;

public class UnityGameActivity extends Activity implements InAppPurchaseListener
{
	protected UnityPlayer mUnityPlayer = null;
	
	private final boolean mIsStatusBarShown;      //false でフルスクリーン.
	private final boolean mIsLicenseCheckEnabled; //Google Play のライセンスチェックをするか.
	private final String mLicensePublicKey;       //Google Play のライセンス公開鍵.
	
	// コンストラクタ.
	public UnityGameActivity( boolean iIsStatusBarShown, boolean iIsLicenseCheckEnabled, String iLicensePublicKey )
	{
		this.mIsStatusBarShown     = iIsStatusBarShown;
		this.mIsLicenseCheckEnabled = iIsLicenseCheckEnabled;
		this.mLicensePublicKey     = iLicensePublicKey;
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		// With the check turned off, no LicenseChecker is built and the public key is never read,
		// so the key may then be null.
		if( this.mIsLicenseCheckEnabled )
		{
			LicenseChecker aChecker = new LicenseChecker( this, this.mLicensePublicKey );
			aChecker.checkAccess( new LicenseCheckerCallback()
			{
				@Override
				public void dontAllow( int iReason )
				{
					// ライセンスが無ければ終了.
					UnityGameActivity.this.finish();
				}
			});
		}
	}
	
	/**
	 * ウィンドウを設定し、Unity プレイヤーを作る. setContentView の前に呼ぶ.
	 */
	protected void SetUpActivity()
	{
		// requestWindowFeature only takes effect before any content is set, which is why this
		// method must run ahead of setContentView.
		this.requestWindowFeature( Window.FEATURE_NO_TITLE );
		if( !this.mIsStatusBarShown ){
			this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		}
		// The lifecycle overrides below dereference this field without a null check.
		this.mUnityPlayer = new UnityPlayer( this );
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		this.mUnityPlayer.pause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		this.mUnityPlayer.resume();
	}
	
	@Override
	protected void onDestroy()
	{
		this.mUnityPlayer.quit();
		super.onDestroy();
	}
	
	/**
	 * Unity のゲームオブジェクトへメッセージを送る.
	 */
	public static void UnitySendMessage( String iObject, String iFunction, String iParameter )
	{
		UnityPlayer.UnitySendMessage( iObject, iFunction, iParameter );
	}
}
