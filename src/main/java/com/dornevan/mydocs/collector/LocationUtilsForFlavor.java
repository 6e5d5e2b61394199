/*
 * Picks the list of sync server URLs from the device's locale country. A country code maps to a
 * Server constant, and any code without a constant gets DEFAULT.
 */
package com.dornevan.mydocs.collector;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dornevan.utils.Constants;
import com.dornevan.utils.LocationUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationUtilsForFlavor {

	public static final boolean SYNC_ONLY_MY_DOCUMENTS_DEFAULT = true;

	public static enum Server {
		
		PTBR("BR", Constants.SYNC_SERVER_DEFAULT_PTBR),
		DEFAULT("", ServerConstantsForFlavor.getServers());
		
		/**
		 * Built lazily on the first getServer call from each constant's code. DEFAULT's empty code
		 * also maps to DEFAULT.
		 */
		private static Map<String, Server> codeToServerMapping;
		private List<String> url;
		private String code;
		
		private Server(String code, List<String> s) {
			this.code = code;
			this.url = s;
		}
		
		/**
		 * Codes are matched exactly, so "BR" finds PTBR while "br" falls back to DEFAULT; a null
		 * code also gives DEFAULT.
		 */
		public static Server getServer(String iso2) {
			if (codeToServerMapping == null) {
				initMapping();
			}
			Server url = codeToServerMapping.get(iso2);
			return (url != null) ? url : DEFAULT;
		}
		
		private static void initMapping() {
			codeToServerMapping = new HashMap<String, Server>();
			for (Server s : values()) {
				codeToServerMapping.put(s.code, s);
			}
		}

		public List<String> getUrl() {
			return url;
		}
		
	}
	
	public static List<String> getServerUrlList(Context context) {
		int debuggable = context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;

		// The ISO code comes from the locale, not from network or position.
		String iso2Code = LocationUtils.getIsoCodeFromLocale(context, false);
		Server serverUrl = Server.getServer(iso2Code);
		return serverUrl.getUrl();
	}
	
}
