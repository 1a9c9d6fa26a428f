/*
 * Declares the GET endpoints the screens call, each path resolved against the base URL of the
 * Retrofit instance that creates the interface. Gson maps most responses to lists of model
 * objects, while the two v1/Crops paths each return one PesticidesDAO. Each method returns a Call
 * that does nothing until it is executed or enqueued.
 */
package com.obvivia.yeshu.obvivia.PD;

import com.obvivia.yeshu.obvivia.BuyAndSell.Products;
import com.obvivia.yeshu.obvivia.CropInsurance.CropInsuranceDO;
import com.obvivia.yeshu.obvivia.LatestModel.CropStates;
import com.obvivia.yeshu.obvivia.NewsAndSchemes.CropNewsSchemes;
import com.obvivia.yeshu.obvivia.PDModel.TestDAO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {
    @GET("InsuranceCB98482662/api/read")
    Call<List<CropInsuranceDO>> getCropInsuranceData();

    /**
     * PesticidesScreenOne uses this only for the "te" language setting, and the English variant
     * for every other setting.
     */
    @GET("v1/Crops/typet")
    Call<PesticidesDAO> getPesticidesOne();

    @GET("TCropsMgmt1973/api/read")
    Call<List<CropStates>> getCropStatesTelugu();

    @GET("CropsMgmt1973/api/read")
    Call<List<CropStates>> getCropStatesEnglish();

    @GET("v1/Crops/typeeng")
    Call<PesticidesDAO> getPesticidesOneEnglish();

    @GET("Buyandsell123KjkdsHHhhk28/api/read")
    Call<List<Products>> getProductCategories();

    @GET("TBuyandsell123KjkdsHHhhk28/api/read")
    Call<List<Products>> getTeluguProductCategories();

    @GET("CCdf12/api/read")
    Call<List<TestDAO>> getPesticidesTest();

    @GET("VegD109256/api/read")
    Call<List<TestDAO>> getPesticidesEnglish();

    @GET("CBNewsalerts298765/api/read")
    Call<List<CropNewsSchemes>> getNewsAndSchemes();

}
