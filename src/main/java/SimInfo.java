/*
 * Derives a province code from the SIM serial number reported by TelephonyManager, for native code
 * to read through GetProvince. The result comes from two characters at a position chosen by the
 * serial's length, or is 0 when no serial is available or the length is not handled.
 */
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;

class SimInfo {
	
	/*
	 北京 1
	 天津 2 
	 河北 3 
	 山西 4 
	 内蒙 5 
	 辽宁 6 
	 吉林 7 
	 黑龙江 8 
	 上海 9 
	 江苏 10 
	 浙江 11 
	 安徽 12 
	 福建 13 
	 江西 14 
	 山东 15 
	 河南 16 
	 湖北 17 
	 湖南 18 
	 广东 19 
	 广西 20 
	 海南	 21 
	 四川 22 
	 贵州 23 
	 云南 24 
	 西藏 25 
	 陕西	 26 
	 甘肃	 27 
	 青海	 28 
	 宁夏	 29 
	 新疆	 30 
	 重庆	 31 
	 */
	
	public static final int ProvinceBeijing = 1;
	/**
	 * Consecutive codes, so a parsed value from 1 to 31 names one of these constants. A parsed
	 * value outside that range is returned unchanged.
	 */
	public static final int ProvinceTianjin = 2;
	public static final int ProvinceHebei = 3;
	public static final int ProvinceShanxi = 4;
	public static final int ProvinceInnerMongolia = 5;
	public static final int ProvinceLiaoning = 6;
	public static final int ProvinceJilin = 7;
	public static final int ProvinceHeilongjiang = 8;
	public static final int ProvinceShanghai = 9;
	public static final int ProvinceJiangsu = 10;
	public static final int ProvinceZhejiang = 11;
	public static final int ProvinceAnhui = 12;
	public static final int ProvinceFujian = 13;
	public static final int ProvinceJiangxi = 14;
	public static final int ProvinceShandong = 15;
	public static final int ProvinceHenan = 16;
	public static final int ProvinceHubei = 17;
	public static final int ProvinceHunan = 18;
	public static final int ProvinceGuangdong = 19;
	public static final int ProvinceGuangxi = 20;
	public static final int ProvinceHainan = 21;
	public static final int ProvinceSichuan = 22;
	public static final int ProvinceGuizhou = 23;
	public static final int ProvinceYunnan = 24;
	public static final int ProvinceXizang = 25;
	public static final int ProvinceShaanxi = 26;
	public static final int ProvinceGansu = 27;
	public static final int ProvinceQinghai = 28;
	public static final int ProvinceNingxia = 29;
	public static final int ProvinceSinkiang = 30;
	public static final int ProvinceChongqing = 31;
	
	/**
	 * Integer.parseInt throws NumberFormatException if the two chosen characters are not digits,
	 * and nothing here catches it.
	 */
	public int GetProvince() {
		int nProvinceRst = 0;
		// LoaderActivity.m_Activity must be set, since the service lookup is made on it.
		TelephonyManager tMgr =(TelephonyManager)LoaderActivity.m_Activity.getSystemService(Context.TELEPHONY_SERVICE);
    	String simSerialNumber  =  tMgr.getSimSerialNumber();		
    	
    	if(null == simSerialNumber)
    	{
    		nProvinceRst = 0;
    	}
    	else
    	{
    		Log.d("SimInfo", "sim number: " + simSerialNumber + " length: " + simSerialNumber.length());
    		int nLenth = simSerialNumber.length();
    		
    		// 按序列号长度取省份代码所在的位置
    		switch(nLenth)
    		{
    			// For 12 and 20 the code is the pair at indices 8 and 9. For example, a 20-character
    			// number whose 9th and 10th characters are "19" gives 19, ProvinceGuangdong.
    			case 12:
    				nProvinceRst = Integer.parseInt(simSerialNumber.substring(8, 10));
    				break;
    				
    			// For 16 characters the code is the first two characters. For example, a serial
    			// starting "09" gives 9, ProvinceShanghai, because parseInt accepts the leading
    			// zero.
    			case 16:
    				nProvinceRst = Integer.parseInt(simSerialNumber.substring(0, 2));
    				break;
    				
    			case 20:
    				nProvinceRst = Integer.parseInt(simSerialNumber.substring(8, 10));
    				break;
    				
    			default:
    				nProvinceRst = 0;
    		}
    		
    		// The result is logged whatever its value, including 0 for unhandled lengths.
    		Log.d("", "provinceRst: " + nProvinceRst);
    	}   	
    	
    	return nProvinceRst;
	}
}
