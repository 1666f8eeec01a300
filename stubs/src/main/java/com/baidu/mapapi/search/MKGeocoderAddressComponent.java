// Stand-in for the Baidu search SDK's MKGeocoderAddressComponent: the parts of a resolved address.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String district;
	public String street;
	public String streetNumber;
}
