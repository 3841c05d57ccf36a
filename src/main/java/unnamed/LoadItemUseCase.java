package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import io.reactivex.Observable;

/** Loads the labels the blog's posts use, offered when the post's labels are edited. */
public class LoadItemUseCase {
    public final PostDao postRepository;

    public LoadItemUseCase(PostDao postRepository) {
        this.postRepository = postRepository;
    }

    public static final class Params {
        public final String blogId;

        public Params(String blogId) {
            this.blogId = blogId;
        }
    }

    /** Each post's labels column holds its labels joined (StringListConverter); each label is offered once. */
    public Observable<String[]> execute(Params params) {
        return UseCase.fromCallable(() -> {
            StringListConverter converter = new StringListConverter();
            Set<String> labels = new LinkedHashSet<>();
            for (String postLabels : postRepository.getLabelsByBlogId(params.blogId)) {
                for (String label : converter.stringToList(postLabels)) {
                    if (!label.trim().isEmpty()) {
                        labels.add(label.trim());
                    }
                }
            }
            return labels.toArray(new String[0]);
        });
    }
}
