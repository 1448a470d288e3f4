/*
 * Holds one role's details as strings for reporting. obj2Map turns every non-static field into a
 * parameter named after the field, so each field here, createRole included, becomes one key in the
 * report. Renaming, adding or removing a field therefore changes both the request and its
 * signature.
 */
package cn.tellevel.qysdk.bean;

/**
 * 游戏角色，字段名即上报参数名（LwCommonUtils.obj2Map）
 */
public class GameRoleBean {
    /**
     * Every string starts as "", so a field the game never sets is still sent and signed as an
     * empty value, for example vipLevel= in the signature text, rather than being left out.
     */
    private String serverID = "";
    private String serverName = "";
    private String gameRoleName = "";
    private String gameRoleID = "";
    /**
     * Level, balance and power are kept as strings, so a level of 3 goes out exactly as the text
     * the game set, such as "3". No number formatting happens here.
     */
    private String level = "";
    private String vipLevel = "";
    private String gameBalance = "";
    private String partyName = "";
    private String roleCreateTime = "";
    private String partyId = "";
    private String gameRoleGender = "";
    private String gameRolePower = "";
    private String partyRoleId = "";
    private String partyRoleName = "";
    private String professionId = "";
    private String profession = "";
    private String friendlist = "";
    /**
     * This is the only non-string field. It defaults to false and appears in the signature text as
     * createRole=false or createRole=true.
     */
    private boolean createRole;

    public String getServerID() {
        return serverID;
    }

    /**
     * Setters accept any value, null included; getParamSgin treats a null as an empty string when
     * signing.
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFriendlist() {
        return friendlist;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }

    public boolean isCreateRole() {
        return createRole;
    }

    public void setCreateRole(boolean createRole) {
        this.createRole = createRole;
    }
}
