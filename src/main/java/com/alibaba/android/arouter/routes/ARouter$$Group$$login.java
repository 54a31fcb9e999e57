/*
 * Adds one activity route for the login group to the router's shared path map, so the path
 * resolves to LoginActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalnetor.sogiot.activity.login.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		// The map key is the mixed-case path, while the stored metadata holds its lowercase form
		// with group "login" and no parameter types.
		atlas.put("/login/LoginActivity",
				RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginactivity", "login", null, -1, Integer.MIN_VALUE));
	}
}
