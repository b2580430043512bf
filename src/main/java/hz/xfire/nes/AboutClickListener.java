/*
 * Shows an about dialog with the app's version name, read from the package manager, when the About
 * button is tapped.
 */
package hz.xfire.nes;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	AboutClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String packageName = activity.getPackageName();
		// "1.0" is shown only if the package lookup fails.
		String version = "1.0";
		try {
			version = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		new AlertDialog.Builder(activity).setTitle("关于")
			.setMessage("超级玛丽（经典版） " + version).setPositiveButton("确定", null).show();
	}

}
