/*
 * Turns a Boolean gate into an observable for a package-detail request. When true it queries the
 * API service by package name and md5 and adapts the response through a ResponseAdapter over the
 * shared AppDetailMapper. When false it re-emits the Boolean.
 */
package app.card;

import app.api.ApiClient;

public final class PackageDetailFetch<T, R> implements io.reactivex.functions.Function {

    public final String pkgName;
    public final String md5;

    public PackageDetailFetch(String pkgName, String md5) {
        this.pkgName = pkgName;
        this.md5 = md5;
    }

    @Override
    public Object apply(Object obj) {
        Boolean isAllowed = (Boolean) obj;
        io.reactivex.Observable result;
        if (isAllowed) {
            io.reactivex.Observable response = ApiClient.service
                    .getPackageDetail(pkgName, 0, md5);
            AppDetailMapper mapper = AppDetailMapper.INSTANCE;
            result = response.flatMap(new ResponseAdapter<>(mapper));
        } else {
            result = io.reactivex.Observable.just(isAllowed);
        }
        return result;
    }
}
