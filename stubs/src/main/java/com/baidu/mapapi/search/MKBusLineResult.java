// Stand-in for the Baidu search SDK's MKBusLineResult: only a listener parameter type; the stand-in search
// never answers with one.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
