// Stand-in for the DataEye SDK's account reports (its server can't be had here): logged by DCReport.
package com.dataeye;

public class DCAccount
{
	public static void setAccountType(int accountType)
	{
		DCReport.send("DCAccount.setAccountType", accountType);
	}

	public static void setGender(int gender)
	{
		DCReport.send("DCAccount.setGender", gender);
	}

	public static void setAge(int age)
	{
		DCReport.send("DCAccount.setAge", age);
	}

	public static void setGameServer(String gameServer)
	{
		DCReport.send("DCAccount.setGameServer", gameServer);
	}

	public static void setLevel(int level)
	{
		DCReport.send("DCAccount.setLevel", level);
	}

	public static void addTag(String tag, String subTag)
	{
		DCReport.send("DCAccount.addTag", tag, subTag);
	}

	public static void removeTag(String tag, String subTag)
	{
		DCReport.send("DCAccount.removeTag", tag, subTag);
	}
}
