package unnamed;

import lombok.Data;

/** An Alipay authorisation's result ({@link AuthCallback#onSuccess}): the Alipay user bound to the account. */
@Data
public class AuthResult {
    private String userId;
}
