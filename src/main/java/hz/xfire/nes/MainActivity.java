/*
 * Runs the launcher screen: on creation it copies the ROM and save file out of assets, loads the
 * app config, starts plugins and payments, wires the menu buttons and plays looping background
 * music that follows pause and resume. Its static fields filesPath and currentActivity are set in
 * onCreate and read by the listeners that start the emulator, so they are null until this activity
 * has been created. The Back key hands exit to PayManager instead of closing directly.
 */
package hz.xfire.nes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import hz.xfire.chaojimali.R;
import hz.xfire.common.AppInfoLoader;
import hz.xfire.common.AssetUtils;
import hz.xfire.payment.PayManager;
import hz.xfire.plugin.Plugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
	public static String filesPath;
	public static String romFileName = "hdl.nes";
	
	public static Activity currentActivity = null;
	public static String prefsName = "nesprop";
	private MediaPlayer bgMusic = null;
	
	// 将assets中的文件拷贝到files路径下，方便调用
	private void copyAsset(String fileName, boolean force) {
		String path = filesPath + "/" + fileName;
		File f = new File(path);
		// Copies only when the file is missing or force is true, so with force false an existing
		// copy is never replaced on later launches.
		if (!(f.exists() && !force)) {
			InputStream is = null;
			OutputStream os = null;
			try {
		        is = getAssets().open(fileName);
		        os = new FileOutputStream(path);
		        // Copies in 1 KB chunks until read returns 0 or -1.
		        byte[] buffer = new byte[1024];
		        int length = 0;
		        while((length = is.read(buffer)) > 0){
		        		os.write(buffer,0,length);
		        }
		        //Close the streams
		        is.close();
		        os.close();
		    } catch (IOException e) {
		    		Log.d("NES", "NesWriteError");
		        e.printStackTrace();
		    } finally {
		        // Closing twice is harmless; this covers a read or write error.
		        try {
		        	if (is != null) is.close();
		        } catch (IOException e) {
		        }
		        try {
		        	if (os != null) os.close();
		        } catch (IOException e) {
		        }
		    }
		}
	}
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // filesPath and currentActivity are read by StartClickListener and PaymentCallback to
        // build the ROM path and start the emulator.
        currentActivity = this;

        filesPath = getFilesDir().getAbsolutePath();
        // 拷贝nes rom以及存档文件到files路径下
    	copyAsset(romFileName, false);
    	copyAsset("hdl.ss0", false);
        
    	// 初始化版本、支付等信息
    	AppInfoLoader.load(this);
    	
    	// 初始化支付、统计等功能
    	Plugin.initAll(this);
    	// AppInfoLoader.load above must run before Plugin.initAll, which takes each plugin's
    	// config from the tables load fills.
    	PayManager.init(this, new PaymentCallback(this));
    	
    	// The sound preference is overwritten from PayManager on every launch, so a choice made in
    	// the sound dialog lasts only until the next onCreate.
    	SharedPreferences pref = getSharedPreferences(prefsName, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("soundenabled", PayManager.isMusicOn());
		editor.commit();
		
        ImageView settingBtn = (ImageView)findViewById(R.id.imageViewSetting);
        settingBtn.setOnClickListener(new SoundSettingClickListener(this));
        if ("CMHE".equals("QIYI")) {
        	settingBtn.setVisibility(View.INVISIBLE);
        }
		
        ImageView helpBtn = (ImageView)findViewById(R.id.imageViewHelp);
        helpBtn.setOnClickListener(new HelpClickListener(this));
        if ("CMHE".equals("QIYI")) {
        	helpBtn.setVisibility(View.INVISIBLE);
        }
		
        ImageView aboutBtn = (ImageView)findViewById(R.id.imageViewAbout);
        aboutBtn.setOnClickListener(new AboutClickListener(this));
        if ("CMHE".equals("QIYI")) {
        	aboutBtn.setVisibility(View.INVISIBLE);
        }
        
        ImageView moreGameBtn = (ImageView)findViewById(R.id.imageViewMoreGame);
        moreGameBtn.setOnClickListener(new MoreGameClickListener(this));
        if (!PayManager.isChargeEnabled()) {
        	moreGameBtn.setVisibility(View.INVISIBLE);
        }
        
		ImageView bg = (ImageView)findViewById(R.id.imageView1);     
    	int screenWidth = getResources().getDisplayMetrics().widthPixels;
    	int screenHeight = getResources().getDisplayMetrics().heightPixels;
    	ViewGroup.LayoutParams params = bg.getLayoutParams();
    	params.width = screenWidth;
    	// Integer math: an 800-pixel-high screen gives 800 * 131 / 480 = 218 pixels.
    	params.height = (screenHeight * 131 / 480);
    	bg.setLayoutParams(params);

    	bg.setOnClickListener(new StartClickListener(this));

    	// bgMusic is null if the sound fails to load, so each lifecycle method checks it; playback
    	// first starts in onResume.
    	bgMusic = AssetUtils.loadAssetSound(this, "bg.mp3");
    	if (bgMusic != null) {
    		bgMusic.setLooping(true);
    	}    	
    }
    
    @Override
    protected void onDestroy() {
    		super.onDestroy();
    		if (bgMusic != null) {
    			bgMusic.stop();
    			bgMusic.release();
    		}
    	    bgMusic = null;
    }
    
    @Override
	protected void onPause() {
    		super.onPause();
		if (bgMusic != null) {
			bgMusic.pause();
		}
		PayManager.onActivityPause(this);
		Plugin.notifyPause(this);
	}
    
    @Override
	protected void onResume() {
		super.onResume();
    	if (bgMusic != null) {
			bgMusic.start();
		}
    	PayManager.onActivityResume(this);
		Plugin.notifyResume(this);
	}

    /* Back key asks whether to exit */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the initial Back event (repeat count 0) opens the exit flow, and it is consumed
    	// instead of reaching the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		PayManager.exitGame(this, new ExitGameListener(this));
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
