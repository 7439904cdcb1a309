// Replacement for the maker's API interface: the four calls the app makes to the replacement server.
package network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import vip.qufenqian.crayfish.entities.base.DrBaseDataModel;
import vip.qufenqian.crayfish.entities.index.TimeAwardInfo;
import vip.qufenqian.crayfish.entities.redpacket.RedpacketMultipleModel;
import vip.qufenqian.crayfish.entities.reward.MultipleModel;
import vip.qufenqian.crayfish.entities.reward.SingleModelInfo;

public interface ApiService {

    @GET("api/redpacket/timeaward")
    Call<DrBaseDataModel<TimeAwardInfo>> requestTimeAward(@QueryMap Map<String, String> params);

    @GET("api/redpacket/find")
    Call<DrBaseDataModel<RedpacketMultipleModel>> getFindRedpacket(@QueryMap Map<String, String> params);

    @GET("api/user/signin/reward")
    Call<DrBaseDataModel<SingleModelInfo>> getNewUserSignInReward(@QueryMap Map<String, String> params);

    @GET("api/reward/back")
    Call<DrBaseDataModel<MultipleModel>> backRewardAd(@QueryMap Map<String, String> params);
}
