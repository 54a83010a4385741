/*
 * Constant tables. One pairs German special characters with "#"-prefixed tokens returned by
 * getDbChar, and one maps language constants to the codes "de" and "en".
 */
package cn.lorvovia.war.tools.i18n.utils;

//字符定义
public class SpecialCharDef {
	public SpecialCharDef() {
	}
	public enum DeSpecialChar {
		SS("ß",	 "#ss"),
		OE("Ö",	 "#OE"),
		AE("Ä",	 "#AE"),
		UE("Ü",  "#UE"),
		oe("ö",  "#oe"),
		ae("ä",  "#ae"),
		ue("ü",  "#ue"),
		LQ("„",  "#LQ"),
		RQ("“",  "#RQ");
		
		private final String de;
		private final String db;
		/**
		 * Each constant holds its character in de and its token in db. For example, SS pairs "ß"
		 * with "#ss".
		 */
		DeSpecialChar(String de, String db) {
			this.db = db;
			this.de = de;
		}
		public String getDeChar() {
			return this.de;
		}
		public String getDbChar() {
			return this.db;
		} 
	} 
	public enum Language {
		DE("de"),
		EN("en");
		
		private String lang;
		
		private Language(String lang) {
			this.lang = lang;
		}
		public String getLanguage() {
			return this.lang;
		}
	}
}
