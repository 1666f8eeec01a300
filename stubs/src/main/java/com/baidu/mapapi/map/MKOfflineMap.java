// Stand-in for the Baidu map SDK's MKOfflineMap: keeps a small list of city downloads for the
// process (the SDK keeps them on storage). start(city) "downloads" in steps of 10% every 100 ms on
// the main thread, reporting each step to the listener as TYPE_DOWNLOAD_UPDATE with the city id;
// pause and destroy stop it, remove forgets the city.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_NEW_OFFLINE = 6;

	private static final int DOWNLOADING = 1, SUSPENDED = 3, FINISHED = 4;
	private static final ArrayList<MKOLUpdateElement> elements = new ArrayList<MKOLUpdateElement>();
	/** The running download of each city; a step that is no longer listed here stops. */
	private static final Map<Integer, Runnable> downloads = new HashMap<Integer, Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKOfflineMapListener listener;

	public boolean init(MapController controller, MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	/** Null while no city was started, as the SDK answers. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return elements.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(elements);
	}

	/**
	 * One record with no fields set, where the SDK lists each hot city with its name and map size.
	 */
	public ArrayList<MKOLSearchRecord> getHotCityList() {
		ArrayList<MKOLSearchRecord> hot = new ArrayList<MKOLSearchRecord>();
		hot.add(new MKOLSearchRecord());
		return hot;
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		for (MKOLUpdateElement e : elements) {
			if (e.cityID == cityId) {
				return e;
			}
		}
		return null;
	}

	public boolean start(final int cityId) {
		MKOLUpdateElement found = getUpdateInfo(cityId);
		if (found == null) {
			found = new MKOLUpdateElement();
			found.cityID = cityId;
			elements.add(found);
		}
		final MKOLUpdateElement e = found;
		if (e.status == FINISHED) {
			return false;
		}
		e.status = DOWNLOADING;
		Runnable step = new Runnable() {
			public void run() {
				if (downloads.get(cityId) != this) {
					return;
				}
				e.ratio = Math.min(100, e.ratio + 10);
				if (e.ratio == 100) {
					e.status = FINISHED;
					downloads.remove(cityId);
				} else {
					handler.postDelayed(this, 100);
				}
				if (listener != null) {
					listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
				}
			}
		};
		downloads.put(cityId, step);
		handler.postDelayed(step, 100);
		return true;
	}

	public boolean pause(int cityId) {
		MKOLUpdateElement e = getUpdateInfo(cityId);
		if (e == null || downloads.remove(cityId) == null) {
			return false;
		}
		e.status = SUSPENDED;
		return true;
	}

	public boolean remove(int cityId) {
		MKOLUpdateElement e = getUpdateInfo(cityId);
		downloads.remove(cityId);
		return elements.remove(e);
	}

	public void destroy() {
		for (MKOLUpdateElement e : elements) {
			pause(e.cityID);
		}
		listener = null;
	}
}
