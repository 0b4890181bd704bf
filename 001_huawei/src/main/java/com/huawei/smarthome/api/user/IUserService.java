/*
 * Declares a lookup returning FamilyInfo, a holder whose family id is set only in its constructor
 * and has no setter.
 */
package com.huawei.smarthome.api.user;

public interface IUserService {

    public FamilyInfo getFamilyInfo();

    public class FamilyInfo {
        private String familyId;

        public String getFamilyId() {
            return familyId;
        }

        public FamilyInfo(String familyId) {
            this.familyId = familyId;
        }

    }

}
