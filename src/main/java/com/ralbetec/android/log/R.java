package com.ralbetec.android.log;

public final class R {
	public static final class string {
		public static final int bb_app_language=0x7f1100be;

		private string() {}		
	}
}
