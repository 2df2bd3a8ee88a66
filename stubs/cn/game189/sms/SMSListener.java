// Stand-in for the listener of China Telecom's SMS billing SDK: the calls that SMS makes.
package cn.game189.sms;

public interface SMSListener {
	void smsOK(String feeCode);
	void smsFail(String feeCode, int errorCode);
	void smsCancel(String feeCode, int errorCode);
}
