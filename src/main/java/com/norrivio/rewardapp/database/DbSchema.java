/*
 * Holds the table and column names shared by the database classes, and the CREATE TABLE statements
 * that DataBaseHelper.onCreate runs on first open. No table declares a key or unique constraint,
 * so keeping one row per content id or key depends on the exists checks made before each write.
 */
package com.norrivio.rewardapp.database;

public class DbSchema {

    public static String isDeletedColumn = "IsDeleted";

    public static String contentTable = "Content";
    public static String contentIdColumn = "ContentId";
    public static String contentTypeColumn = "ContentType";
    public static String contentDataColumn = "ContentData";
    public static String appDataTable = "AppData";
    public static String keyColumn = "Key";
    public static String valueStringColumn = "ValueString";
    public static String valueIntegerColumn = "ValueInteger";
    public static String rewardsTable = "Rewards";
    public static String pointsColumn = "Points";
    public static String rewardTypeColumn = "RewardType";
    public static String timeStampColumn = "TimeStamp";

    public static String createContentTable = "CREATE TABLE "
            + contentTable + "("
            + contentIdColumn + " TEXT ,"
            + contentTypeColumn + " TEXT ,"
            + contentDataColumn + " TEXT ,"
            + isDeletedColumn + " TEXT )";

    public static String createAppDataTable = "CREATE TABLE "
            + appDataTable + "("
            + keyColumn + " TEXT ,"
            + valueStringColumn + " TEXT , "
            + valueIntegerColumn + " INTEGER " + " )";

    /**
     * Points is declared TEXT, yet the SUM queries in BonusHistory still add its values as
     * numbers.
     */
    public static String createRewardsTable = "CREATE TABLE "
            + rewardsTable + "("
            + pointsColumn + " TEXT ,"
            + rewardTypeColumn + " INTEGER , "
            + timeStampColumn + " TEXT " + " )";

}
