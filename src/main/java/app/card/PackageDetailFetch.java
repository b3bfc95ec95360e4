package app.card;

import app.api.ApiClient;

public final class PackageDetailFetch<T, R> implements v5.c_2 {

    public final String pkgName;
    public final String md5;

    public PackageDetailFetch(String pkgName, String md5) {
        this.pkgName = pkgName;
        this.md5 = md5;
    }

    /**
     * Details are requested by package name and md5 only on a true flag, with 0 as the middle
     * argument. A false flag makes no request.
     */
    @Override
    public Object b(Object obj) {
        Boolean isAllowed = (Boolean) obj;
        s5.f_2 result;
        if (isAllowed) {
            s5.f_2 response = ApiClient.service
                    .getPackageDetail(pkgName, 0, md5);
            AppDetails appDetails = AppDetails.instance;
            AppDetailMapper mapper = AppDetailMapper.INSTANCE;
            result = response.d(new ResponseAdapter<>(mapper));
        } else {
            result = s5.f_2.e(isAllowed);
        }
        return result;
    }
}
