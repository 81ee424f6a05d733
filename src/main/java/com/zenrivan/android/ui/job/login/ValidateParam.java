/*
 * Static regex checks for login input: SMS codes, ID card numbers, email, phone numbers, user
 * names and passwords. The boolean checks return false on bad input. The two void validators throw
 * IllegalArgumentException carrying a message for the first rule broken. validateUserPasswords
 * returns a numeric reason code instead. Each call compiles its patterns anew, and no state is
 * shared.
 */
package com.zenrivan.android.ui.job.login;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则验证辅助类
 * 使用正则表达式验证手机号码 邮箱 密码 验证码 证件等操作
 *
 */
public class ValidateParam {


	/**
	 * 通用判断
	 */
	private static boolean Regular(String str, String reg)
	{
		// Null or whitespace-only input fails before any compiling; otherwise matches() requires
		// the whole string to fit the pattern.
		if (str == null || str.trim().length() <= 0)
			return false;
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}


	/**
	 * 验证是否合法的验证码，即6位数字
	 */
	public static boolean isCode(String str)
	{
		// Because matches() is used, the whole input must be six digits: "123456" passes, while
		// "1234567" or "12345a" fail.
		String reg = "[0-9]\\d{5}(?!\\d)";
		return Regular(str, reg);
	}

	/**
	 * 验证身份证是否合法
	 */
	public static boolean isIdCard(String str)
	{
		if(TextUtils.isEmpty(str)) {
			return false;
		}
		// Length is tested on the trimmed string but the regex runs on the original, so padded
		// input passes this test and then fails the full match.
		if(str.trim().length() != 15 && str.trim().length() != 18) {
			return false;
		}
		// The number starts with six digits, the first two taken from the listed prefixes. It then
		// follows either the 18-character form (4-digit year, month, day, 3 digits, then a digit
		// or X) or the 15-character form (2-digit year, month, day, 3 digits).
		String reg = "((11|12|13|14|15|21|22|23|31|32|33|34|35|36|37|41|42|43|44|45|46|50|51|52|53|54|61|62|63|64|65)[0-9]{4})(([1|2][0-9]{3}[0|1][0-9][0-3][0-9][0-9]{3}" +
				"[Xx0-9])|([0-9]{2}[0|1][0-9][0-3][0-9][0-9]{3}))";
		return Regular(str, reg);
	}

	public static boolean validateEmail(String email) {
		String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(emailPattern);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	public static boolean validatePhone(String phone) {
		// Eleven digits in total: a 1, then 3, 4, 5, 7 or 8, then nine more.
		String phoneNoPattern = "^1[34578]\\d{9}$";
		Pattern p = Pattern.compile(phoneNoPattern);
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	public static void validateUserName(String userName) throws IllegalArgumentException {
		Pattern pattern = Pattern.compile("[^\\u4E00-\\u9FA5]*"); /* 不能是中文 */
		Pattern pattern2 = Pattern.compile("[^\\*]*"); /* 不能有 * */
        Pattern pattern3 = Pattern.compile("^\\d+$"); /* 不能是数字 */
		// Rules are checked in order and the first failure throws, so a 3-character name
		// containing a space reports the length error.
		if (userName.length() < 4 || userName.length() > 16){
			throw new IllegalArgumentException("长度需要在4-16之间");
		} else if (userName.substring(0,1).equals(" ")) {
			throw new IllegalArgumentException("头部有空格");
		} else if (userName.endsWith(" ")) {
			throw new IllegalArgumentException("未部有空格");
		} else if (userName.contains(" ")) {
			throw new IllegalArgumentException("中间有空格");
		} else {
			if (!pattern.matcher(userName).matches()) {
				throw new IllegalArgumentException("不能有中文");
			}

			if (!pattern2.matcher(userName).matches()){
				throw new IllegalArgumentException("不能有*");
			}
			// Pure digits such as "12345" are rejected, while letters mixed with digits pass.
			if(pattern3.matcher(userName).matches()){
				throw new IllegalArgumentException("不能是纯数字");
			}
		}
	}

	public static void validateUserPassword(String password) throws IllegalArgumentException {
		Pattern pattern = Pattern.compile("[0-9]*");
		Pattern pattern2 = Pattern.compile("[a-zA-Z]*");
		Pattern pattern3 = Pattern.compile(".*[^a-zA-Z0-9].*");
		Pattern pattern4 = Pattern.compile("[^\\u4E00-\\u9FA5]*"); /* 不能是中文 */
		// A valid password returns normally. "abc123" passes, "123456" throws as digits only, and
		// "abcdef" throws as letters only.
		if (password.length() < 6 || password.length() > 16) {
			throw new IllegalArgumentException("长度需要在6-16之间");
		} else {
			Matcher isNum = pattern.matcher(password);
			Matcher isLetter = pattern2.matcher(password);
			if (isNum.matches()) {
				throw new IllegalArgumentException("不允许纯数字");
			} else if (isLetter.matches()){
				throw new IllegalArgumentException("不允许纯字母");
			}
		}
	}
	/**
	 1 密码重新设置 不允许中文
	 2 密码中不能带有空格
	 3 不能带有*
	 */
	public static int validateUserPasswords(String pwd) {
		String password = new  String (pwd.getBytes());

		// Returns 0 when no rule is broken. Chinese characters are checked first, so a password
		// with both Chinese characters and "*" returns 1.
		Pattern p1 = Pattern.compile("[\u4e00-\u9fa5]+");
		Matcher m1 = p1.matcher(password);
		if(m1.find()){
			return 1;
		}
		// Any whitespace character returns 2.
		Pattern p2 = Pattern.compile("[\\s\u4e00-\u9FA5]");
		Matcher m2 = p2.matcher(password);
		if(m2.find()){
			return 2;
		}
		// An asterisk anywhere returns 3.
		Pattern p3 = Pattern.compile("\\*");
		Matcher m3 = p3.matcher(password);
		if(m3.find()){
			return 3;
		}
		return 0;
	}



}
