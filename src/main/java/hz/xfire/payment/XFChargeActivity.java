package hz.xfire.payment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hz.xfire.common.AdItem;
import hz.xfire.common.AssetUtils;
import hz.xfire.plugin.Plugin;

/**
 * Confirmation screen for one pay point, opened by PayManager.pay when the pay info is
 * self-checked. The Cancel and Buy buttons report their result through PayManager.payListener.
 */
public class XFChargeActivity extends Activity {

        private AdItem payPoint = null;
        String payPointId;

        @Override
        public void onCreate(Bundle icicle) {
            super.onCreate(icicle);

            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // The "paypoint" extra must name an item in PayManager.payInfo whose "price" parses as
            // an int. Otherwise onCreate throws.
            String chargeName = getIntent().getStringExtra("paypoint");
            payPoint = PayManager.payInfo.getItem(chargeName);
            int price = Integer.parseInt(payPoint.get("price"));
            payPointId = chargeName;

            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int disHeight = dm.heightPixels;
            int disWidth = dm.widthPixels;

            float images_zoom = 1f;

            // Cancel button image and its margins relative to the background
            String Cancel_id = payPoint.getClose();
            float kx = payPoint.getCloseOffX();
            float ky = payPoint.getCloseOffY();

            // Buy button image and its bottom margin relative to the background
            String Buy_id = payPoint.getButton();
            float kbx = payPoint.getButtonOffY();

            // Background image
            String Background_id = payPoint.getTitle();

            // Create an RelativeLayout Object
            RelativeLayout relativeLayout = new RelativeLayout(this);
            this.setContentView(relativeLayout);
            relativeLayout.setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00));


            /////////////////////////Set inserted image on the RelativeLayout//////////////////

            ImageView aImg = new ImageView(this);
            Bitmap b = AssetUtils.loadAssetBitmap(this, "xfire/aaa/" + Background_id);

            aImg.setImageBitmap(b);
            // The background is fitted to a fraction of the screen width if the width scale is
            // positive, else of the height, else kept at its own size. Example: a screen 1080
            // wide, scale 0.8 and a bitmap 540 wide give 864 / 540 = 1.6.
            if (payPoint.getWRatio() > 0)
            	images_zoom = (int)(disWidth * payPoint.getWRatio()) / (float)b.getWidth();
            else
            if (payPoint.getHRatio() > 0) {
            	images_zoom = (int)(disHeight * payPoint.getHRatio()) / (float)b.getHeight();
            }
            int autoLayoutWidth = (int)(b.getWidth()*images_zoom);
            int autoLayoutHeigth = (int)(b.getHeight()*images_zoom);
            // The background size is kept apart because autoLayoutWidth and autoLayoutHeigth are
            // reused for the buttons.
            int background_w = (int)(b.getWidth()*images_zoom);
            int background_h = (int)(b.getHeight()*images_zoom);

            RelativeLayout.LayoutParams lpback = new RelativeLayout.LayoutParams(autoLayoutWidth, autoLayoutHeigth);

            lpback.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            lpback.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Id 1 is the anchor that the ALIGN rules of both buttons refer to.
            aImg.setId(1);
            relativeLayout.addView(aImg, lpback);




            ////////////////////////////Set Cancel button///////////////////////////////////////////////
            ImageView cancelBtn = new ImageView(this);
            b = AssetUtils.loadAssetBitmap(this, "xfire/aaa/" + Cancel_id);

            cancelBtn.setImageBitmap(b);
            // The buttons use the same zoom, so they keep their proportion to the background.
            autoLayoutWidth = (int)(images_zoom * b.getWidth());
            autoLayoutHeigth = (int)(images_zoom * b.getHeight());

            RelativeLayout.LayoutParams lpcancel
                    = new RelativeLayout.LayoutParams(autoLayoutWidth, autoLayoutHeigth);

        lpcancel.addRule(RelativeLayout.ALIGN_TOP, 1);
        lpcancel.addRule(RelativeLayout.ALIGN_RIGHT, 1);
        // Margins are fractions of the scaled background. Example: 864 px wide times 0.05 gives a
        // 43 px right margin.
        lpcancel.rightMargin = (int)(background_w * kx);
        lpcancel.topMargin = (int)(background_h * ky);
        cancelBtn.setId(2);

        relativeLayout.addView(cancelBtn, lpcancel);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        ////////////////////////////////Set Next buttion/////////////////////////////////////
        ImageView nextBtn = new ImageView(this);
        b = AssetUtils.loadAssetBitmap(this, "xfire/aaa/" + Buy_id);

        nextBtn.setImageBitmap(b);
        autoLayoutWidth = (int)(images_zoom * b.getWidth());
        autoLayoutHeigth = (int)(images_zoom * b.getHeight());

        RelativeLayout.LayoutParams lpbuy
                = new RelativeLayout.LayoutParams(autoLayoutWidth, autoLayoutHeigth);

        lpbuy.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
        lpbuy.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        // This bottom margin is scaled from the background width, not its height.
        lpbuy.bottomMargin = (int)(background_w * kbx);
        nextBtn.setId(4);
        relativeLayout.addView(nextBtn, lpbuy);
        nextBtn.setOnClickListener(new PurchaseClickListener(this, price, chargeName));
        ////////////////////////////////////////////////////////////////////////////////////////
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        PayManager.onActivityDestroy(this);
    }

    /* Back key cancels the payment if the pay point allows it */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Checking for repeat count 0 means holding Back reports the cancel only once.
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (payPoint != null && payPoint.isAllowRet()) {

                // Result 3 means cancelled, the same as the Cancel button.
                PayManager.payListener.onPayResult(PayManager.appContext,payPointId,3);
                this.finish();
                PayManager.payInProgress = false;
            }
        }

        // Always returns false and never calls super.
        return false;
    }

    @Override
    protected void onPause() {
          super.onPause();
         // Pause and resume are forwarded to both PayManager and Plugin.
         PayManager.onActivityPause(this);
         Plugin.notifyPause(this);
    }

    @Override
    protected void onResume() {
          super.onResume();
         PayManager.onActivityResume(this);
         Plugin.notifyResume(this);
    }
}
