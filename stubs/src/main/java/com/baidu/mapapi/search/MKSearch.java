// Stand-in for the Baidu search SDK's MKSearch (a client of Baidu's search servers): answers from the
// places file next to it (places.txt, all in the city 嘉兴), asynchronously on the main thread
// through the MKSearchListener given to init. Place search: names containing the key; geocode: the
// first place whose name contains the text or is contained in it; reverse geocode: the nearest place
// within 50 km; suggestions: names starting with the key; driving/transit/walking: one straight
// step from start to end with its great-circle length. No result: the callback gets a null result
// and error ERROR_RESULT_NOT_FOUND.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MKSearch {
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	/** onGetPoiResult's type: a list of places. */
	private static final int TYPE_POI_LIST = 11;
	private static final String CITY = "嘉兴";
	private static final int PAGE_SIZE = 10;
	private static List<Place> places;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** After this the search answers nothing more, pending answers included. */
	public void destory() {
		listener = null;
	}

	public int poiSearchInCity(String city, String key) {
		final ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (inCity(city) && key != null && key.length() > 0) {
			for (Place p : places()) {
				if (p.name.contains(key) && found.size() < PAGE_SIZE) {
					MKPoiInfo info = new MKPoiInfo();
					info.name = p.name;
					info.address = p.district + p.street + p.number;
					info.pt = p.point();
					info.ePoiType = p.type;
					found.add(info);
				}
			}
		}
		return answer(new Answer() {
			void to(MKSearchListener l) {
				if (found.isEmpty()) {
					l.onGetPoiResult(null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND);
				} else {
					l.onGetPoiResult(new MKPoiResult(found), TYPE_POI_LIST, 0);
				}
			}
		});
	}

	public int geocode(String text, String city) {
		Place match = null;
		if (inCity(city) && text != null && text.length() > 0) {
			for (Place p : places()) {
				if (match == null && (p.name.contains(text) || text.contains(p.name))) {
					match = p;
				}
			}
		}
		return answerAddress(match, match == null ? null : match.point());
	}

	/**
	 * Unlike the SDK, which resolves the address at the given point itself, this returns the
	 * street and number of the nearest listed place. A point 40 km from every place still gets the
	 * nearest one's address, and only beyond 50 km does it get ERROR_RESULT_NOT_FOUND.
	 */
	public int reverseGeocode(GeoPoint point) {
		Place nearest = null;
		double best = 50000;
		for (Place p : places()) {
			double d = distance(point, p.point());
			if (d <= best) {
				best = d;
				nearest = p;
			}
		}
		return answerAddress(nearest, point);
	}

	public int suggestionSearch(String key, String city) {
		final ArrayList<MKSuggestionInfo> found = new ArrayList<MKSuggestionInfo>();
		if (inCity(city) && key != null && key.length() > 0) {
			for (Place p : places()) {
				if (p.name.startsWith(key)) {
					MKSuggestionInfo info = new MKSuggestionInfo();
					info.key = p.name;
					info.city = CITY;
					found.add(info);
				}
			}
		}
		return answer(new Answer() {
			void to(MKSearchListener l) {
				if (found.isEmpty()) {
					l.onGetSuggestionResult(null, ERROR_RESULT_NOT_FOUND);
				} else {
					l.onGetSuggestionResult(new MKSuggestionResult(found), 0);
				}
			}
		});
	}

	/**
	 * Both city arguments are ignored, and a node without a point gets ERROR_RESULT_NOT_FOUND. The
	 * SDK can also route between nodes given by name within those cities.
	 */
	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		final MKRoute route = straightRoute(start, end);
		return answer(new Answer() {
			void to(MKSearchListener l) {
				if (route == null) {
					l.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND);
				} else {
					l.onGetDrivingRouteResult(new MKDrivingRouteResult(start, route), 0);
				}
			}
		});
	}

	public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
		final MKRoute route = straightRoute(start, end);
		return answer(new Answer() {
			void to(MKSearchListener l) {
				if (route == null) {
					l.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND);
				} else {
					l.onGetTransitRouteResult(new MKTransitRouteResult(start, route), 0);
				}
			}
		});
	}

	public int walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		final MKRoute route = straightRoute(start, end);
		return answer(new Answer() {
			void to(MKSearchListener l) {
				if (route == null) {
					l.onGetWalkingRouteResult(null, ERROR_RESULT_NOT_FOUND);
				} else {
					l.onGetWalkingRouteResult(new MKWalkingRouteResult(start, route), 0);
				}
			}
		});
	}

	private abstract static class Answer {
		abstract void to(MKSearchListener listener);
	}

	/** Posts the answer to the main thread; it reaches the listener unless destory() came first. */
	private int answer(final Answer answer) {
		if (listener == null) {
			return -1;
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					answer.to(listener);
				}
			}
		});
		return 0;
	}

	private int answerAddress(final Place place, final GeoPoint point) {
		return answer(new Answer() {
			void to(MKSearchListener l) {
				if (place == null) {
					l.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND);
					return;
				}
				MKAddrInfo info = new MKAddrInfo();
				info.geoPt = point;
				info.strAddr = "浙江省嘉兴市" + place.district + place.street + place.number;
				info.addressComponents = new MKGeocoderAddressComponent();
				info.addressComponents.district = place.district;
				info.addressComponents.street = place.street;
				info.addressComponents.streetNumber = place.number;
				l.onGetAddrResult(info, 0);
			}
		});
	}

	/**
	 * The length here is the straight-line distance, not the road distance the SDK gives. For
	 * example, two points 0.01 degree of latitude apart make round(6371000 × 0.000174533) = 1112
	 * metres.
	 */
	private static MKRoute straightRoute(MKPlanNode start, MKPlanNode end) {
		if (start == null || end == null || start.pt == null || end.pt == null) {
			return null;
		}
		int metres = (int) Math.round(distance(start.pt, end.pt));
		return new MKRoute(metres, new MKStep(end.pt, "直行" + metres + "米到达终点"));
	}

	private static boolean inCity(String city) {
		return city != null && city.length() > 0 && (city.contains(CITY) || CITY.contains(city));
	}

	/** Great-circle distance in metres (haversine). */
	private static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6), lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	private static final class Place {
		String name, district, street, number;
		double lat, lon;
		int type;

		GeoPoint point() {
			return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
		}
	}

	private static synchronized List<Place> places() {
		if (places == null) {
			List<Place> list = new ArrayList<Place>();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						MKSearch.class.getResourceAsStream("places.txt"), "UTF-8"));
				for (String line; (line = in.readLine()) != null; ) {
					if (line.startsWith("#") || line.trim().length() == 0) {
						continue;
					}
					String[] f = line.split("\t", -1);
					Place p = new Place();
					p.name = f[0];
					p.district = f[1];
					p.street = f[2];
					p.number = f[3];
					p.lat = Double.parseDouble(f[4]);
					p.lon = Double.parseDouble(f[5]);
					p.type = Integer.parseInt(f[6]);
					list.add(p);
				}
				in.close();
			} catch (IOException e) {
				throw new IllegalStateException("places.txt", e);
			}
			places = list;
		}
		return places;
	}
}
