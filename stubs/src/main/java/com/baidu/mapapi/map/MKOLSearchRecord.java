// Stand-in for the Baidu map SDK's MKOLSearchRecord: a city that has an offline map (no member is
// read by the app).
package com.baidu.mapapi.map;

public class MKOLSearchRecord {
}
