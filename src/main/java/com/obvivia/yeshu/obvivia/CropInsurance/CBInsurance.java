/*
 * Holds one insurance company entry as four strings: company code, company name, address and
 * toll-free number, each with a plain getter and setter. Data groups these into a list, and
 * CropInsuranceAdapter reads all four values to fill one list row.
 */
package com.obvivia.yeshu.obvivia.CropInsurance;

public class CBInsurance {

    /**
     * Every field stays null until its setter runs; no value is checked or trimmed.
     */
    private String InsuranceCompanyCode;

    public String getInsuranceCompanyCode() {
        return InsuranceCompanyCode;
    }

    public void setInsuranceCompanyCode(String InsuranceCompanyCode) {
        this.InsuranceCompanyCode = InsuranceCompanyCode;
    }


    private String Address;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }


    private String InsuranceCompanyName;

    public String getInsuranceCompanyName() {
        return InsuranceCompanyName;
    }

    public void setInsuranceCompanyName(String InsuranceCompanyName) {
        this.InsuranceCompanyName = InsuranceCompanyName;
    }


    private String TollFreeNumber;

    public String getTollFreeNumber() {
        return TollFreeNumber;
    }

    public void setTollFreeNumber(String TollFreeNumber) {
        this.TollFreeNumber = TollFreeNumber;
    }




}
