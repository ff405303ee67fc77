// Stand-in for the app's server (not the real service): the old screens' user service (spruce ServiceMediator).
package stubserver;

import com.google.gson.JsonObject;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * The old user service "/services/RigidaUserService20/..." (spruce RequestDataType): log in, register, SMS code and
 * log out, on the accounts, SMS codes and tokens of the shared server. The old client sends its token in a plain
 * "userToken" header; answers use the {errorCode, errorMessage, errorMsg, result} envelope.
 */
public final class Part7Endpoints {
    private static final String USER = "/services/RigidaUserService20/";

    private Part7Endpoints() {
    }

    public static void register(StubServer s) {
        // useType "1" registers, "2" resets a password
        s.venus(USER + "getSmsCode", req -> {
            String mobile = req.param("accountName");
            String use = req.param("useType");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(31101001, "手机号码格式不正确");
            if ("1".equals(use) && s.account(mobile) != null) throw new ApiError(31101026, "该账号已注册");
            if ("2".equals(use) && s.account(mobile) == null) throw new ApiError(31101027, "该账号未注册");
            s.sendSmsCode(mobile, use);
            return "";
        });
        s.venus(USER + "doRegister", req -> {
            String mobile = req.param("account");
            s.checkSmsCode(mobile, "1", req.param("captcha"));
            return oldUser(s.logIn(s.register(mobile, req.param("password"))));
        });
        s.venus(USER + "doLogin", req -> {
            Account a = s.account(req.param("userAccount"));
            if (a == null || !a.passwordMd5.equals(StubServer.md5(req.param("password")))) {
                throw new ApiError(31101028, "账号或密码错误");
            }
            return oldUser(s.logIn(a));
        });
        s.venus(USER + "doLogOut", req -> {
            String token = req.param("userToken");
            if (s.byToken(token) == null) throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
            s.logOut(token);
            return "";
        });
    }

    /** The old BaseUser: the newer one's fields and the bound mobile, real name, member level and invitation code. */
    private static JsonObject oldUser(Account a) {
        JsonObject o = a.baseUser();
        o.addProperty("bindMobile", a.mobile);
        o.addProperty("realName", a.realName);
        o.addProperty("memberLevel", "0");
        o.addProperty("invitationCode", a.invitationCode);
        return o;
    }
}
