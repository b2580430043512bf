/*
 * Shows a fixed help text in a dialog when the Help button is tapped; its OK button only dismisses
 * it.
 */
package hz.xfire.nes;

import android.app.AlertDialog;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
	final MainActivity activity;

	HelpClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle("帮助")
			.setMessage("左侧方向键操作方向，按住下键可以蹲在地上。右侧攻击键攻击（要先吃到金花），跳跃键跳跃。").setPositiveButton("确定", null).show();
	}

}
