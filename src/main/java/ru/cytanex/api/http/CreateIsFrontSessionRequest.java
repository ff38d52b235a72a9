/*
 * Request body for create_isfront_session: login, password, app id, install id, push token and
 * sign method as optional child elements, plus a device_params list of param elements. Unlike the
 * currency exchange and custom petition builders, this Builder writes straight into the request it
 * will return, and build() hands back that same object. Any setter left uncalled leaves its
 * element null.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.DeviceParam;

/**
 * Opens a session: the login with its password or sign method, the app, the device and its push
 * token.
 */
@Root(name = "create_isfront_session")
public class CreateIsFrontSessionRequest extends HttpModel {

    @Element(name = "login", required = false)
    public String login;

    @Element(name = "password", required = false)
    public String password;

    @Element(name = "app_id", required = false)
    public String appId;

    @Element(name = "install_id", required = false)
    public String installId;

    @Element(name = "token", required = false)
    public String token;

    @Element(name = "sign_method", required = false)
    public String signMethod;

    /**
     * Written as a device_params wrapper holding one param element per DeviceParam, in list order;
     * the list is stored by reference, not copied.
     */
    @ElementList(name = "device_params", entry = "param", required = false)
    public List<DeviceParam> deviceParams;

    public static class Builder {

        /**
         * Created once per Builder, so calling a setter after build() still changes the request
         * that was already returned.
         */
        private final CreateIsFrontSessionRequest request = new CreateIsFrontSessionRequest();

        public Builder setLogin(String login) {
            request.login = login;
            return this;
        }

        public Builder setPassword(String password) {
            request.password = password;
            return this;
        }

        public Builder setAppId(String appId) {
            request.appId = appId;
            return this;
        }

        public Builder setInstallId(String installId) {
            request.installId = installId;
            return this;
        }

        public Builder setToken(String token) {
            request.token = token;
            return this;
        }

        public Builder setSignMethod(String signMethod) {
            request.signMethod = signMethod;
            return this;
        }

        public Builder setDeviceParams(List<DeviceParam> deviceParams) {
            request.deviceParams = deviceParams;
            return this;
        }

        /**
         * Returns the same instance on every call rather than a copy.
         */
        public CreateIsFrontSessionRequest build() {
            return request;
        }
    }
}
