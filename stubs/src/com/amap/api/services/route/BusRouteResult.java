/*
 * Stand-in for AMap search SDK's BusRouteResult, named by RouteSearch.OnRouteSearchListener;
 * only driving routes are computed.
 */
package com.amap.api.services.route;

/**
 * Empty here, unlike the SDK's, which carries the bus paths.
 */
public class BusRouteResult {
}
