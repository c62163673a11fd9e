/*
 * Describes one zodiac sign by display name, date range, icon name and English key, and supplies
 * the twelve signs as hard-coded data. Both all() and getConstellationByEnName build new objects
 * on every call, so a caller may change them through the setters without affecting anything
 * shared. Neither factory sets the summary, which is filled only through setSummary or by Gson
 * reading the "summary" key.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Constellation {

   /**
    * Gson reads this from the "constellation_name" key, while the factories fill it with the
    * display name.
    */
   @SerializedName("constellation_name")
   private String name;

   /**
    * Written as "MM/DD-MM/DD"; the Capricorn range "12/22-01/19" runs across the new year, so its
    * start comes later in the calendar than its end.
    */
   private String dateRange;

   @SerializedName("summary")
   private String summary;

   private String iconName;

   /**
    * Lowercase key that getConstellationByEnName matches case-sensitively, e.g. "leo" matches but
    * "Leo" does not.
    */
   private String enName;

   /**
    * Leaves summary null, since it is the one field this constructor does not take.
    */
   public Constellation(String name, String dateRange, String iconName, String enName) {
      this.name = name;
      this.dateRange = dateRange;
      this.iconName = iconName;
      this.enName = enName;
   }

   /**
    * Returns a new, mutable list of twelve in calendar order starting with Capricorn, so index 0
    * is the sign that spans the year end.
    */
   public static List<Constellation> all() {
      List<Constellation> constellationList = new ArrayList<>();
      constellationList.add(new Constellation("摩羯座", "12/22-01/19", "mojie", "capricorn"));
      constellationList.add(new Constellation("水瓶座", "01/20-02/18", "shuiping", "aquarius"));
      constellationList.add(new Constellation("双鱼座", "02/19-03/20", "shuangyu", "pisces"));
      constellationList.add(new Constellation("白羊座", "03/21-04/19", "baiyang", "aries"));
      constellationList.add(new Constellation("金牛座", "04/20-05/20", "jinniu", "taurus"));
      constellationList.add(new Constellation("双子座", "05/21-06/21", "shuangzi", "gemini"));
      constellationList.add(new Constellation("巨蟹座", "06/22-07/22", "juxie", "cancer"));
      constellationList.add(new Constellation("狮子座", "07/23-08/22", "shizi", "leo"));
      constellationList.add(new Constellation("处女座", "08/23-09/22", "chunv", "virgo"));
      constellationList.add(new Constellation("天秤座", "09/23-10/23", "tiancheng", "libra"));
      constellationList.add(new Constellation("天蝎座", "10/24-11/22", "tianxie", "scorpio"));
      constellationList.add(new Constellation("射手座", "11/23-12/21", "sheshou", "sagittarius"));
      return constellationList;
   }

   /**
    * Rebuilds the same values all() uses for the matching key and returns null for any other
    * string; a null argument makes the string switch throw NullPointerException.
    */
   public static Constellation getConstellationByEnName(String enName) {
      switch (enName) {
         case "aquarius":
            return new Constellation("水瓶座", "01/20-02/18", "shuiping", "aquarius");
         case "capricorn":
            return new Constellation("摩羯座", "12/22-01/19", "mojie", "capricorn");
         case "cancer":
            return new Constellation("巨蟹座", "06/22-07/22", "juxie", "cancer");
         case "gemini":
            return new Constellation("双子座", "05/21-06/21", "shuangzi", "gemini");
         case "pisces":
            return new Constellation("双鱼座", "02/19-03/20", "shuangyu", "pisces");
         case "taurus":
            return new Constellation("金牛座", "04/20-05/20", "jinniu", "taurus");
         case "leo":
            return new Constellation("狮子座", "07/23-08/22", "shizi", "leo");
         case "aries":
            return new Constellation("白羊座", "03/21-04/19", "baiyang", "aries");
         case "libra":
            return new Constellation("天秤座", "09/23-10/23", "tiancheng", "libra");
         case "virgo":
            return new Constellation("处女座", "08/23-09/22", "chunv", "virgo");
         case "scorpio":
            return new Constellation("天蝎座", "10/24-11/22", "tianxie", "scorpio");
         case "sagittarius":
            return new Constellation("射手座", "11/23-12/21", "sheshou", "sagittarius");
         default:
            return null;
      }
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getDateRange() {
      return dateRange;
   }

   public void setDateRange(String dateRange) {
      this.dateRange = dateRange;
   }

   public String getIconName() {
      return iconName;
   }

   public void setIconName(String iconName) {
      this.iconName = iconName;
   }

   public String getSummary() {
      return summary;
   }

   public void setSummary(String summary) {
      this.summary = summary;
   }

   public String getEnName() {
      return enName;
   }

   public void setEnName(String enName) {
      this.enName = enName;
   }
}
