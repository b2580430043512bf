/*
 * Reads app assets as raw bytes, a decoded bitmap or a prepared MediaPlayer, each returning null
 * when opening or loading fails, and maps a 2D vector to one of eight direction sectors.
 */
package hz.xfire.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class AssetUtils {

	/**
	 * 计算坐标(x, y)所在的方向扇区，以x正方向为0，向y正方向每45度加1：
	 *         3   2   1
	 *         4       0
	 *         5   6   7
	 */
	public static int getDirectionSector(double x, double y) {
		// 扇区边界按斜率约0.41(22.5度)和2.41(67.5度)划分
		int sector = 0;
		// Examples: (10, 3) has 300 < 410 and stays 0; (10, 10) gives 1; (1, 10) gives 2; (-10, 0)
		// gives 4. NaN input matches no branch and returns 0.
		if (x >= 0 && y >= 0) {
			if (!(100 * y < 41 * x)) {
				sector = 100 * y < 241 * x ? 1 : 2;
			}
		} else if (x >= 0 && y < 0) {
			double dy = -y;
			if (!(100 * dy < 41 * x)) {
				sector = 100 * dy < 241 * x ? 7 : 6;
			}
		} else if (x < 0 && y >= 0) {
			double dx = -x;
			sector = 100 * y < 41 * dx ? 4 : 100 * y < dx * 241 ? 3 : 2;
		} else if (x < 0 && y < 0) {
			double dx = -x;
			double dy = -y;
			sector = 100 * dy < 41 * dx ? 4 : dy * 100 < dx * 241 ? 5 : 6;
		}
		// (0, 0) falls in the first branch and gives 2.
		return sector;
	}
	
	public static ByteBuffer loadAssetBytes(Context context, String fileName) {
		InputStream is = null;
		AssetManager assets = context.getAssets();
		ByteBuffer buffer = null;
		try {
			is = assets.open(fileName);
			int size = is.available();
			byte[] bytes = new byte[size];
			is.read(bytes);
			// After put the position sits at the end, so callers read through array() or flip()
			// first.
			buffer = ByteBuffer.allocate(bytes.length);
			buffer.put(bytes);
		} catch (IOException e) {
			// On failure buffer stays null, which callers must check.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return buffer;
	}
	

	public static Bitmap loadAssetBitmap(Context context, String fileName) {   
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = context.getAssets().open(fileName);
			// Null comes back both when the asset can't be opened and when it can't be decoded.
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	public static MediaPlayer loadAssetSound(Context context, String fileName) {   
		MediaPlayer mediaPlayer = null;
		AssetFileDescriptor soundFd = null;
		try {
			// Any exception while opening, setting the source or preparing releases the half-built
			// player and returns null.
			soundFd = context.getAssets().openFd(fileName);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(soundFd.getFileDescriptor(), soundFd.getStartOffset(), soundFd.getLength());
			mediaPlayer.prepare();
		} catch (Exception e) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = null;
		} finally {
			// The descriptor is closed in every case; a returned player is already prepared.
			if (soundFd != null) {
				try {
					soundFd.close();
				} catch (IOException e) {
				}
			}
		}
		return mediaPlayer;
	}
}
