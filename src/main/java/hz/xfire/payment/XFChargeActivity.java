/*
 * Dialog screen shown by PayManager.pay when self-check is on. It reads the pay point named in the
 * intent, scales its background image to a fraction of the screen, and places the close and buy
 * images relative to that background. The close button, and the back key when the item allows it,
 * report a cancellation. The buy button goes through PurchaseClickListener to doPay, and
 * PayCallback finishes this activity when billing completes. The shared in-progress flag stays set
 * until one of these paths ends.
 */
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

public class XFChargeActivity extends Activity {

        private AdItem payPoint = null;
        String payPointId;

        @Override
        public void onCreate(Bundle icicle) {
            super.onCreate(icicle);

            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            String chargeName = getIntent().getStringExtra("paypoint");
            // This relies on pay having confirmed that the item exists; the price must parse as an
            // integer.
            payPoint = PayManager.payInfo.getItem(chargeName);
            int price = Integer.parseInt(payPoint.get("price"));
            payPointId = chargeName;

            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int disHeight = dm.heightPixels;
            int disWidth = dm.widthPixels;

            // Stays 1 when the item gives neither a width ratio nor a height ratio, so the images
            // keep their bitmap size.
            float images_zoom = 1f;

            // Cancel button image and its margins relative to the background
            String cancelImage = payPoint.getClose();
            float cancelOffX = payPoint.getCloseOffX();
            float cancelOffY = payPoint.getCloseOffY();

            // Buy button image and its bottom margin relative to the background
            String buyImage = payPoint.getButton();
            float buyOffY = payPoint.getButtonOffY();

            // Background image
            String backgroundImage = payPoint.getTitle();

            // Create an RelativeLayout Object
            RelativeLayout relativeLayout = new RelativeLayout(this);
            this.setContentView(relativeLayout);
            // Half-transparent black (alpha 0x80 of 0xFF) behind the dialog.
            relativeLayout.setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00));


            /////////////////////////Set inserted image on the RelativeLayout//////////////////

            ImageView backgroundImg = new ImageView(this);
            Bitmap b = AssetUtils.loadAssetBitmap(this, "xfire/aaa/" + backgroundImage);

            backgroundImg.setImageBitmap(b);
            // The width ratio takes priority over the height ratio. For example, a 1080-pixel-wide
            // screen with ratio 0.8 and a 540-pixel bitmap gives 864/540 = 1.6 zoom, so the
            // background is 864 pixels wide.
            if (payPoint.getWRatio() > 0)
            	images_zoom = (int)(disWidth * payPoint.getWRatio()) / (float)b.getWidth();
            else
            if (payPoint.getHRatio() > 0) {
            	images_zoom = (int)(disHeight * payPoint.getHRatio()) / (float)b.getHeight();
            }
            int autoLayoutWidth = (int)(b.getWidth()*images_zoom);
            int autoLayoutHeight = (int)(b.getHeight()*images_zoom);
            // The background size is kept apart because autoLayoutWidth and autoLayoutHeight are
            // reused for the buttons.
            int background_w = (int)(b.getWidth()*images_zoom);
            int background_h = (int)(b.getHeight()*images_zoom);

            RelativeLayout.LayoutParams lpback = new RelativeLayout.LayoutParams(autoLayoutWidth, autoLayoutHeight);

            lpback.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            lpback.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Id 1 is the anchor that the close and buy buttons align to, so the rules below must
            // use the same value.
            backgroundImg.setId(1);
            relativeLayout.addView(backgroundImg, lpback);




            ////////////////////////////Set Cancel button///////////////////////////////////////////////
            ImageView cancelBtn = new ImageView(this);
            b = AssetUtils.loadAssetBitmap(this, "xfire/aaa/" + cancelImage);

            cancelBtn.setImageBitmap(b);
            // The buttons reuse the background's zoom, so they keep their proportion to it.
            autoLayoutWidth = (int)(images_zoom * b.getWidth());
            autoLayoutHeight = (int)(images_zoom * b.getHeight());

            RelativeLayout.LayoutParams lpcancel
                    = new RelativeLayout.LayoutParams(autoLayoutWidth, autoLayoutHeight);

        lpcancel.addRule(RelativeLayout.ALIGN_TOP, 1);
        lpcancel.addRule(RelativeLayout.ALIGN_RIGHT, 1);
        // Offsets are fractions of the scaled background; for example, width 864 and offset 0.05
        // place the button 43 pixels in from the background's right edge.
        lpcancel.rightMargin = (int)(background_w * cancelOffX);
        lpcancel.topMargin = (int)(background_h * cancelOffY);
        cancelBtn.setId(2);

        relativeLayout.addView(cancelBtn, lpcancel);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        ////////////////////////////////Set Buy button/////////////////////////////////////
        ImageView buyBtn = new ImageView(this);
        b = AssetUtils.loadAssetBitmap(this, "xfire/aaa/" + buyImage);

        buyBtn.setImageBitmap(b);
        autoLayoutWidth = (int)(images_zoom * b.getWidth());
        autoLayoutHeight = (int)(images_zoom * b.getHeight());

        RelativeLayout.LayoutParams lpbuy
                = new RelativeLayout.LayoutParams(autoLayoutWidth, autoLayoutHeight);

        lpbuy.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
        lpbuy.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        // This margin is a fraction of the background's width, not its height; for example, 864 ×
        // 0.1 puts the button 86 pixels up from the background's bottom.
        lpbuy.bottomMargin = (int)(background_w * buyOffY);
        buyBtn.setId(4);
        relativeLayout.addView(buyBtn, lpbuy);
        // The buy handler receives the parsed price and the pay point name from the intent.
        buyBtn.setOnClickListener(new PurchaseClickListener(this, price, chargeName));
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
        // Only the first back event of a key press counts. When the item does not allow returning,
        // back does nothing here.
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (payPoint != null && payPoint.isAllowRet()) {

                PayManager.payListener.onPayResult(PayManager.appContext,payPointId,3);
                this.finish();
                PayManager.payInProgress = false;
            }
        }

        return false;
    }

    @Override
    protected void onPause() {
          super.onPause();
         // Pause and resume are forwarded both to PayManager's hooks and to the plugin.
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
