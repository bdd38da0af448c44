package com.example.jiebao.common.model;

import java.util.List;

/**
 * The sharing list as the cloud returns it. Each entry of "objects" is one sharing record; Gson
 * fills the fields by name.
 */
public class ShareDevice {
    List<Objects> objects;

    public List<Objects> getObjects() {
        return objects;
    }

    /**
     * One sharing record. status 0 means the invitation still waits for an answer.
     */
    public static class Objects {
        int id;
        int status;
        String phone;
        String did;
        String dev_alias;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getPhone() {
            return phone;
        }

        public String getDid() {
            return did;
        }

        public String getDev_alias() {
            return dev_alias;
        }
    }
}
