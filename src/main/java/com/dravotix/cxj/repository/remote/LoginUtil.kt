/*
 * Rates password strength and applies login and logout results to the shared ClientAuthStub and
 * CXUserManager state; logout clears only the token.
 */
package com.dravotix.cxj.repository.remote

import com.dravotix.android.util.CXChecksumUtil
import com.dravotix.cxj.repository.ClientAuthStub
import com.dravotix.cxj.repository.local.CXUserManager
import com.dravotix.cxj.repository.remote.model.response.BaseUser
import java.util.regex.Pattern

object LoginUtil {

    /**
     * 统计密码中出现的字符类别数（小写字母、大写字母、数字、其他字符）
     */
    private fun checkSecurity(str: String): Int {


        // For 6 or more characters the first branch matches, and groups 1-4 keep the last
        // lowercase, uppercase, digit and other character seen, so "abC12!" becomes "bC2!" and
        // yields 4; shorter strings fill only group 5 and yield 1, and an empty string yields 0.
        val numbers = "^(?:([a-z])|([A-Z])|([0-9])|(.)){6,}|(.)+\$"

        val numberPattern = Pattern.compile(numbers)

        val numberMatcher = numberPattern.matcher(str)

        val formated = if (numberMatcher.matches()) {

        numberMatcher.replaceAll("$1$2$3$4$5").replace("null", "")

    } else {

        ""

    }

        return formated.length

    }

    /**
     * 对密码复杂程度进行评级
     * @param pwd 用户输入的密码
     * @return 密码评级
     */
    fun levelOfPassword(pwd:String):String{

        // Both branches need more than 6 or 8 characters, so "Abc12345" (8 chars, 3 categories)
        // returns "1" and "abcdefgh1" (9 chars, 2 categories) returns "2".
        var securityLevel=if(pwd.length>6&&checkSecurity(pwd)>2){
           SecurityLevel.HIGH
        }else if(pwd.length>8&&checkSecurity(pwd)>1){
           SecurityLevel.MEDIUM
        }else {
            SecurityLevel.LOW
        }
        return securityLevel.nCode.toString()
    }
    /**
     * 在登陆成功后进行登陆操作：
     * 1、保存用户信息和用户名，密码不保存
     * 2、设置ClientAuthStub的访问Token和验证用签名 signVersion=0.2
     * @param baseUser 用户信息
     */
    fun loginSuccess(account: String, password: String, baseUser: BaseUser) {
        ClientAuthStub.userToken=baseUser.token
        ClientAuthStub.signVersion="0.2"
        // The signature is the upper-cased checksum of the token followed by the secret.
        ClientAuthStub.signature=CXChecksumUtil.genMD5Checksum(baseUser.token+baseUser.secret).toUpperCase()
        CXUserManager.setUser(baseUser)
        CXUserManager.setUserAccount(account)
        //不存明文
        CXUserManager.setUserPassword("")
    }
    /**
     * 登出操作，只清空token
     */
    fun logoutSuccess(){
        ClientAuthStub.userToken=""
    }
}
