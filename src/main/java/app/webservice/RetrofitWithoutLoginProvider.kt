/*
 * Yields the service's Retrofit base URL as text, building that Retrofit if needed.
 */
package app.webservice

class RetrofitWithoutLoginProvider(
    private val service: RetrofitService
) : () -> String {

    override fun invoke(): String {
        return service.retrofitWithoutLogin.baseUrl().toString()
    }
}
