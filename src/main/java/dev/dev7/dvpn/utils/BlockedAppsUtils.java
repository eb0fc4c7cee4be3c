/*
 * Builds a list of installed package names that match remote blocking rules. The constructor walks
 * each rule object in the JSON array and compares it against every installed package. Matching
 * names are appended to the shared static REMOTE_BLOCKED_APPS list. If any rule lacks a required
 * key or another step throws, that list is replaced with null.
 */
package dev.dev7.dvpn.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockedAppsUtils {

    public static List<String> REMOTE_BLOCKED_APPS = new ArrayList<>();

    /**
     * Matches are appended to the existing static list, so entries added by earlier constructions
     * remain in it.
     */
    public BlockedAppsUtils(Activity activity, JSONArray remoteBlockedApps) {
        try {
            makeRemoteBlockedAppsList(activity, remoteBlockedApps);
        } catch (Exception e) {
            REMOTE_BLOCKED_APPS = null;
        }
    }

    /**
     * A package matched by several rules is added once per matching rule, so the list can hold
     * duplicates; for example a contains-rule "foo" and an exact rule "com.foo" both add
     * "com.foo".
     */
    private void makeRemoteBlockedAppsList(Activity activity, JSONArray remoteBlockedApps) throws Exception {
        for (int i = 0; i < remoteBlockedApps.length(); i++) {
            JSONObject blockedApp = remoteBlockedApps.getJSONObject(i);

            List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);

            for (int packageIndex = 0; packageIndex < packages.size(); packageIndex++) {
                PackageInfo packageInfo = packages.get(packageIndex);

                // this package is never added to the blocked list
                if ("com.us.vpn".equals(packageInfo.applicationInfo.packageName)) {
                    continue;
                }

                // "true": block every installed package whose name contains the given text
                if (blockedApp.getString("blocked_app_all_contain_with").equals("true")) {
                    if (packageInfo.applicationInfo.packageName.contains(blockedApp.getString("blocked_app_package"))) {
                        REMOTE_BLOCKED_APPS.add(packageInfo.applicationInfo.packageName);
                    }
                } else {
                    // Any value other than "true" in blocked_app_all_contain_with requires the
                    // package name to equal the rule text exactly.
                    if (packageInfo.applicationInfo.packageName.equals(blockedApp.getString("blocked_app_package"))) {
                        REMOTE_BLOCKED_APPS.add(packageInfo.applicationInfo.packageName);
                    }
                }
            }
        }
    }

}
