/*
 * Stand-in for AMap search SDK's WalkRouteResult, named by RouteSearch.OnRouteSearchListener;
 * only driving routes are computed.
 */
package com.amap.api.services.route;

public class WalkRouteResult {
}
